package app.studyplan.ui

import android.graphics.Canvas

/**
 * A tag of the plan PDF's wrapped tag rows (StudyPlanRenderer.drawWrappedTags): its label, and what is drawn before
 * and after it; the marks after it take [trailingWidth] points.
 */
class TagItem(
    val label: String,
    val trailingWidth: Float,
    val leading: ((Canvas, Float, Float) -> Unit)?,
    val trailing: ((Canvas, Float, Float) -> Unit)? = null,
) {
    val leadingWidth: Float get() = (leading as? app.badge.StatusLabel)?.size?.toFloat() ?: 0f

    fun drawLeading(canvas: Canvas, x: Float, y: Float) {
        leading?.invoke(canvas, x, y)
    }

    fun drawTrailing(canvas: Canvas, x: Float, y: Float) {
        trailing?.invoke(canvas, x, y)
    }
}
