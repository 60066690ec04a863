package app.study

import com.valvito.app.core.model.Exam

/** The exam's date and type, e.g. "2025-04-20 期中". */
fun examTitle(exam: Exam): String =
    DateUtils.formatInstant(exam.examDate) + " " + (ExamType.fromString(exam.examType) ?: ExamType.Other).label
