/*
 * Holds the editable values of the mistake form. from() seeds it from an existing Mistake and
 * fills nullable text with empty strings. It also keeps the original question, raw answer and weak
 * points in separate fields beside the editable copies. reasonChips merges the reason type and the
 * reason tags into one list of encoded chips.
 */
package app.exam

import app.mistake.ui2.Category
import app.mistake.ui2.Tag
import app.study.ChipKind
import kotlinx.serialization.json.JsonNull

data class MistakeInput(
    val subjectId: String,
    val title: String,
    val questionText: String,
    val correctAnswer: String,
    val reasonDetail: String,
    val questionImages: List<String>,
    val answerImages: List<String>,
    val reasonTags: List<String>,
    val groupIds: List<String>,
    val reviewEnabled: Boolean,
    val weakPointIds: List<String>,
    val originalQuestionRaw: String?,
    val originalCorrectRaw: String?,
    val originalWeakPointIds: List<String>?,
) {
    companion object {
        /** The form's starting values for an existing mistake. */
        fun from(mistake: com.valvito.app.core.model.Mistake) = MistakeInput(mistake.subjectId, mistake.title.orEmpty(),
            mistake.questionText, mistake.correctAnswer.orEmpty(), mistake.reasonDetail.orEmpty(), mistake.questionImages,
            mistake.answerImages.orEmpty(), reasonChips(mistake), mistake.groups.orEmpty().map { it.id }, mistake.reviewEnabled,
            mistake.weakPointIds, mistake.questionText, mistake.correctAnswer, mistake.weakPointIds)

        /** The form's chips (EncodedTag) of a mistake's reason category (reasonType) and its reasons (a preset's by its label). */
        private fun reasonChips(mistake: com.valvito.app.core.model.Mistake) =
            (listOfNotNull(ChipKind.findOrUnknown(mistake.reasonType).takeIf { it != ChipKind.Unknown }?.let { Category(it).encoded }) +
                mistake.reasonTags.orEmpty().map { label ->
                    (ChipKind.entries.firstOrNull { it != ChipKind.Unknown && it.label == label }?.let { Category(it) } ?: Tag(label)).encoded
                }).distinct()

        /** 去首尾空白；为空返回 JsonNull，否则返回去空白后的字符串。 */
        fun toJsonElementOrNull(value: String): Any {
            val trimmed = value.trim()
            // For example, "   " gives JsonNull and " x " gives "x", which is why the return type
            // is Any.
            return if (trimmed.isEmpty()) JsonNull else trimmed
        }
    }
}
