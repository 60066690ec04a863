/*
 * Records one image move: the source paragraph bounds and whether it stands alone, the range to
 * remove, the insertion offset, the moved block text and the image index.
 */
package app.richtext

internal data class ImageMovePlan(
    val sourceParagraphStart: Int,
    val sourceParagraphEnd: Int,
    val sourceAlone: Boolean,
    val removeStart: Int,
    val removeEnd: Int,
    val insertAt: Int,
    val block: String,
    val imageIndex: Int,
) {
    override fun toString(): String =
        "RichImageMovePlan(sourceParagraphStart=$sourceParagraphStart, sourceParagraphEnd=$sourceParagraphEnd, " +
            "sourceAlone=$sourceAlone, removeStart=$removeStart, removeEnd=$removeEnd, insertAt=$insertAt, " +
            "block=$block, imageIndex=$imageIndex)"
}
