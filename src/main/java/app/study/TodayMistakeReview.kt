/*
 * Immutable record of today's reviewed mistakes, mapping each mistake id to its subject id.
 * Marking a mistake returns a copy. Pending mistakes exclude marked ids and are filtered by
 * subject unless the subject is null.
 */
package app.study

import com.valvito.app.core.model.Mistake

internal data class TodayMistakeReview(
    val reviewedSubjects: Map<String, String> = emptyMap(),
) {
    fun markReviewed(mistake: Mistake): TodayMistakeReview =
        copy(reviewedSubjects = reviewedSubjects + (mistake.mistakeId to mistake.subjectId))

    fun pendingMistakes(subject: String?, mistakes: List<Mistake>): List<Mistake> =
        mistakes.filter { mistake ->
            mistake.mistakeId !in reviewedSubjects && (subject == null || mistake.subjectId == subject)
        }
}
