/*
 * Holds one text run's formatting: style flags, size tier and optional ARGB colours.
 */
package app.richtext

data class RichRunStyle(
    val bold: Boolean,
    val italic: Boolean,
    val underline: Boolean,
    val strike: Boolean,
    val tier: FontSize,
    val textArgb: Int?,
    val highlightArgb: Int?,
)
