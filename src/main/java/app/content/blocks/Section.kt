/*
 * Pairs a section title with an ordered list of content blocks.
 */
package app.content.blocks

data class Section(val title: String, val blocks: List<Block>)
