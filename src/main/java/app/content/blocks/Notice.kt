/*
 * Content block that carries a single text string and keeps the default data-class toString.
 */
package app.content.blocks

data class Notice(val text: String) : Block
