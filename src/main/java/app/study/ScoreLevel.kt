package app.study

import com.valvito.app.core.model.Child

/** How well a score went, by its rate of the full score (percent). */
enum class ScoreLevel {
    Excellent, Good, Pass, Fail;

    companion object {
        fun fromRate(rate: Double): ScoreLevel = when {
            rate >= 90 -> Excellent
            rate >= 75 -> Good
            rate >= 60 -> Pass
            else -> Fail
        }
    }
}

/** The child's school grade, when it has a known one. */
fun childGrade(child: Child): Grade? = Grade.fromKey(child.grade)

/** The subjects (server ids) taught in [grade]'s stage (every stage's without a grade), in the catalog's order. */
fun ExamType.subjectIdsForGrade(grade: Grade?): List<String> =
    SubjectCatalog.subjectCards.filterValues { grade == null || grade.stage in it.stages }.keys.map { "sub-$it" }
