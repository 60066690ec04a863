/*
 * Creates a fresh EmittableText per call; FACTORY is one shared instance.
 */
package app.glance.text

internal class NodeFactory : () -> EmittableText {
    override fun invoke() = EmittableText()

    companion object {
        val FACTORY = NodeFactory()
    }
}
