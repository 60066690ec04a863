package app.review.domain

import app.study.ChipKind
import app.study.GradeLevel
import app.study.Grade
import app.study.KeywordKind
import app.study.MistakeReview
import app.study.WeakPointView
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.WeakPoint
import java.time.Duration
import java.time.Instant

/** A subject's mistakes counted: all, not yet mastered, mastered, and those done wrong more than once. */
data class MistakeOverview(val total: Int, val openCount: Int, val masteredCount: Int, val repeatedCount: Int)

/** A tag or knowledge point shared by several mistakes: their ids, how many are still open, and its kind. */
data class RepeatedKeyword(val keyword: String, val mistakeIds: List<String>, val openCount: Int, val kind: KeywordKind)

/** A memory card's status: "mastered" counts as mastered. */
object CardStatus {
    fun isMastered(status: String?): Boolean = status == "mastered"
}

fun ExamScore.scoreText(): String = app.domain.scoreText(this)

fun ExamScore.fullScoreText(): String = app.domain.fullScoreText(this)

/** The child's school stage, from its grade; null without a known grade. */
fun Child.gradeLevel(): GradeLevel? = Grade.fromKey(grade)?.stage

/** A mistake done wrong more than once. */
fun Mistake.isRepeatedMistake(): Boolean = wrongCount > 1

/** The analysis the subject archive draws from a child's dashboard. */
object ArchiveAnalysis {
    /** Tags too general to say what went wrong. */
    val ignoredTags: Set<String> = setOf(ChipKind.Careless.label, ChipKind.Unknown.label)

    /** Each weak point with its mistakes (the mistakes it names), how many are mastered and when one was last done wrong. */
    fun buildWeakPointViews(weakPoints: List<WeakPoint>, mistakes: List<Mistake>): List<WeakPointView> =
        weakPoints.map { point ->
            val linked = mistakes.filter { it.id in point.mistakeIds || point.id in it.weakPointIds }
            val mastered = linked.count { it.masteryStatus == "mastered" }
            val last = linked.maxOfOrNull { MistakeReview.latestOccurrence(it) }
            // Ready to clear: every linked mistake mastered and none made in the last three weeks.
            val ready = linked.isNotEmpty() && mastered == linked.size && last != null &&
                Duration.between(last, Instant.now()) >= Duration.ofDays(21)
            WeakPointView(point, linked, mastered, last, ready)
        }

    /** Most open mistakes first, then the most recent mistake, then the title. */
    fun sortWeakPoints(views: List<WeakPointView>): List<WeakPointView> =
        views.sortedWith(compareByDescending<WeakPointView> { it.mistakes.size - it.mastered }
            .thenByDescending { it.lastWrongAt }.thenBy { it.weakPoint.title })

    /** Files [mistake] under [keyword] unless a weak point already has that title; tags are remembered in [tagKeywords]. */
    fun addKeyword(weakPointTitles: Set<String>, groups: LinkedHashMap<String, LinkedHashMap<String, Mistake>>,
                   tagKeywords: LinkedHashSet<String>, keyword: String, mistake: Mistake, kind: KeywordKind) {
        val key = keyword.trim()
        if (key.isEmpty() || key in weakPointTitles) return
        groups.getOrPut(key) { LinkedHashMap() }[mistake.id] = mistake
        if (kind == KeywordKind.Tag) tagKeywords.add(key)
    }

    /** The exam's (first) score as a percent of its full score. */
    fun examScore(exam: Exam): Double = exam.scores.firstOrNull()?.let { app.domain.scorePercent(it) } ?: 0.0
}
