package app.common

import app.study.Grade

/** The grade's name for its key; an unknown key is shown as stored. */
fun gradeLabel(key: String): String = Grade.fromKey(key)?.label ?: key
