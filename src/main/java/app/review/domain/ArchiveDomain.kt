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

    /** Each weak point with its mistakes, how many are mastered and when one was last done wrong: MistakeReview's. */
    fun buildWeakPointViews(weakPoints: List<WeakPoint>, mistakes: List<Mistake>): List<WeakPointView> =
        MistakeReview.buildWeakPointViews(weakPoints, mistakes)

    /** Open ones first, then those ready to mark improved, holding, and without mistakes: MistakeReview's order. */
    fun sortWeakPoints(views: List<WeakPointView>): List<WeakPointView> = MistakeReview.sortWeakPointViews(views)

    /** Files [mistake] under [keyword] unless a weak point already has that title; tags are remembered in [tagKeywords]. */
    fun addKeyword(weakPointTitles: Set<String>, groups: LinkedHashMap<String, LinkedHashMap<String, Mistake>>,
                   tagKeywords: LinkedHashSet<String>, keyword: String, mistake: Mistake, kind: KeywordKind) {
        val key = keyword.trim()
        if (key.isEmpty() || key in weakPointTitles) return
        groups.getOrPut(key) { LinkedHashMap() }[mistake.id] = mistake
        if (kind == KeywordKind.Tag) tagKeywords.add(key)
    }

    /** The exam's (first) score as a percent of its full score: MistakeReview.percent. */
    fun examScore(exam: Exam): Double = with(MistakeReview) { exam.percent() }
}
