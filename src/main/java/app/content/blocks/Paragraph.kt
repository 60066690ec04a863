/*
 * Content block holding plain text, printed under the name Text.
 */
package app.content.blocks

data class Paragraph(val text: String) : Block {
    override fun toString(): String = "Text(text=$text)"
}
