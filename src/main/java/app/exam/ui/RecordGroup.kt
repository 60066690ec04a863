package app.exam.ui

import com.valvito.app.core.model.Exam

/**
 * A group of exams shown under an optional [title].
 */
data class RecordGroup(val title: String?, val exams: List<Exam>)
