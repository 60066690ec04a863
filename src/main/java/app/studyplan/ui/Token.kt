package app.studyplan.ui

import app.study.CheckState

/** 一格 token：标记、数值、宽度。 */
internal data class Token(
    val mark: CheckState,
    val value: Double?,
    val width: Float,
)
