/*
 * Turns today's due mistake and memory-card counts into one summary sentence, leaving out any
 * count of zero.
 */
package app.mistakes.ui

internal fun buildReviewSummary(dueMistakeCount: Int, dueFlashcardCount: Int): String {
    val parts = buildList {
        if (dueMistakeCount > 0) add("$dueMistakeCount 道错题")
        if (dueFlashcardCount > 0) add("$dueFlashcardCount 张记忆卡")
    }
    // Counts 2 and 3 give "今天有2 道错题、3 张记忆卡到期…"; zero and zero give the fallback line.
    return if (parts.isEmpty()) {
        "今天没有到期的复习，随手翻两道也不错。"
    } else {
        "今天有${parts.joinToString("、")}到期，花几分钟巩固一下。"
    }
}
