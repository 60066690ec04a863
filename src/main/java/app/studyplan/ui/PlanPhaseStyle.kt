package app.studyplan.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.study.PlanPhase

/** Style of a progress phase: label, tone colour and glyph. */
internal data class PlanPhaseStyle(
    val phase: PlanPhase,
    val text: String,
    val tone: Color,
    val icon: ImageVector,
)
