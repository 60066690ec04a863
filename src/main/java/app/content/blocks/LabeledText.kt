/*
 * Content block that pairs a label with its text, printed under the name Labeled.
 */
package app.content.blocks

data class LabeledText(val label: String, val text: String) : Block {
    override fun toString(): String = "Labeled(label=$label, text=$text)"
}
