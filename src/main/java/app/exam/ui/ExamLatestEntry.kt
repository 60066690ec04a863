package app.exam.ui

import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.Subject

/** 科目最新一场成绩的统一视图（含同科环比） */
data class ExamLatestEntry(
    val subject: Subject,
    val exam: Exam,
    val score: ExamScore,
    val previous: Pair<*, *>?,
    val delta: Double?,
)
