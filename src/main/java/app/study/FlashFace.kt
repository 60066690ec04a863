/*
 * Holds what one face of a flash card shows, including its review history.
 */
package app.study

/** 闪卡一面要显示的内容。 */
data class FlashFace(
    val cardType: String,
    val subjectName: String?,
    val front: String,
    val phonetic: String?,
    val back: String,
    val extra: String?,
    val masteryStatus: String,
    val reviewCount: Int,
    val reviewLogs: List<*>,
) {
    /**
     * A null phonetic yields an empty string, so callers never get null here.
     */
    val phoneticTrimmed: String get() = phonetic.orEmpty().trim()
}
