/*
 * One styled text segment: its string, size, weight and colour.
 */
package app.cards

internal class TextRun(
    val text: String,
    val size: Float,
    val weight: Int,
    val color: Int,
)
