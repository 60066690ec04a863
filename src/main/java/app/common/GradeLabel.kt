package app.common

import app.study.Grade

/** The grade's name for its key (exams without a grade, the growth section's __ungraded__, 未分年级); an unknown key is shown as stored. */
fun gradeLabel(key: String): String = if (key == "__ungraded__") "未分年级" else Grade.fromKey(key)?.label ?: key
