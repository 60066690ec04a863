package app.domain

import app.study.DateUtils
import app.study.MeasureFormat
import app.study.Semester
import app.study.Term
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore

/** The exam's date as the screens show it (yyyy-MM-dd). */
fun examDateText(exam: Exam): String = DateUtils.formatInstant(exam.examDate)

/** Newest exam first; the same day keeps the latest created first. */
val examOrder: Comparator<Exam> = compareByDescending<Exam> { it.examDate }.thenByDescending { it.createdAt }

fun scoreText(score: ExamScore): String = MeasureFormat.formatNumber(score.score)

fun fullScoreText(score: ExamScore): String = MeasureFormat.formatNumber(score.fullScore)

/** The score as a percent of the full score; a zero full score is read as out of 100, as MistakeReview's Exam.percent reads it. */
fun scorePercent(score: ExamScore): Double = score.score / (if (score.fullScore == 0.0) 100.0 else score.fullScore) * 100

/**
 * The school term of the exam's date: September to January is the first term of the school year that
 * began that autumn, February to August its second term.
 */
fun semesterOf(exam: Exam): Semester {
    val date = examDateText(exam)
    val year = date.take(4).toIntOrNull() ?: 0
    val month = date.drop(5).take(2).toIntOrNull() ?: 0
    val startYear = if (month >= 9) year else year - 1
    val term = if (month >= 9 || month == 1) Term.First else Term.Second
    return Semester("$startYear-${term.key}", "$startYear-${startYear + 1} ${term.label}", term.label, startYear * 10 + term.ordinal)
}
