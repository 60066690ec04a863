/*
 * Chip data: the text, plus optional dot and text colors that default to null.
 */
package app.mistake.ui2

data class MetaChipItem(val dot: z1.s_2? = null, val text: String, val textColor: z1.s_2? = null)
