package app.badge

import android.graphics.Canvas
import app.study.CheckState
import app.studyplan.ui.StudyPlanRenderer

/** A deadline's state as a status mark before its label in the plan PDF's tag rows; it takes [size] points of the row. */
class StatusLabel(val status: CheckState, val size: Int) : (Canvas, Float, Float) -> Unit {
    override fun invoke(canvas: Canvas, x: Float, y: Float) = StudyPlanRenderer.drawStatusIcon(canvas, status, x, y + 1.5f, size - 4f)
}
