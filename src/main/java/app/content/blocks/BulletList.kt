/*
 * Content block holding an ordered list of bullets, printed under the name Bullets.
 */
package app.content.blocks

data class BulletList(val items: List<Bullet>) : Block {
    override fun toString(): String = "Bullets(items=$items)"
}
