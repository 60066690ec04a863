package app.exam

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
        /** 去首尾空白；为空返回 JsonNull，否则返回去空白后的字符串。 */
        fun toJsonElementOrNull(value: String): Any {
            val trimmed = value.trim()
            return if (trimmed.isEmpty()) JsonNull else trimmed
        }
    }
}
