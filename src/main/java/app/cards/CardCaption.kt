/*
 * Holds a card's tint and text lines, plus white at three alpha levels used for the label, the
 * footer and the glyph.
 */
package app.cards

internal class CardCaption(
    val tint: Int,
    val label: String,
    val big: String,
    val footer: String,
    val subtitle: String? = null,
) {
    companion object {
        val whiteHigh: Int = CardRenderer.withAlpha(0.86f, 0xFFFFFF)
        val whiteMid: Int = CardRenderer.withAlpha(0.62f, 0xFFFFFF)
        val whiteStrong: Int = CardRenderer.withAlpha(0.92f, 0xFFFFFF)
    }
}
