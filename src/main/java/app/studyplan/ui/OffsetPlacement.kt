/*
 * Measures one child with its minimum width relaxed to zero, then places it at a horizontal offset
 * clamped inside the parent's maximum width.
 */
package app.studyplan.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class OffsetPlacement(
    private val offsetDp: Dp,
    private val clampToBounds: Boolean
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult = with(scope) {
        val placeable = measurable.measure(constraints.copy(minWidth = 0))
        // With clampToBounds true, the child is centred on the offset: a 100px offset and a
        // 40px-wide child give 80; otherwise it starts at the offset.
        val requested = offsetDp.roundToPx() - (if (clampToBounds) placeable.width / 2 else 0)
        // Keep the child horizontally inside the available width.
        val start = requested.coerceIn(0, (constraints.maxWidth - placeable.width).coerceAtLeast(0))
        layout(constraints.maxWidth, placeable.height) {
            placeable.place(start, 0)
        }
    }
}
