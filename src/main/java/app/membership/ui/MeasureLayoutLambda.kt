/*
 * Serves as a custom layout measure block with two behaviours chosen by mode. Mode 0 lets content
 * spill past both horizontal edges by offset. Any other mode pulls the content up by offset and
 * trims the reported height. Placement goes to PlacementLambda with the matching mode.
 */
package app.membership.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class MeasureLayoutLambda(
    private val offset: Dp,
    private val mode: Int
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        with(scope) {
            when (mode) {
                0 -> {
                    // Measures wider by the offset on both sides and reports the trimmed width
                    val offsetPx = offset.roundToPx()
                    // Both width bounds grow by twice the offset, and an unbounded max stays
                    // unbounded. For example, with offset rounding to 16px and maxWidth 300, the
                    // child is measured up to 332, the layout reports 300 and the child is placed
                    // at x = -16.
                    val extra = offsetPx * 2
                    val placeable = measurable.measure(
                        constraints.copy(
                            minWidth = constraints.minWidth + extra,
                            maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth + extra else constraints.maxWidth
                        )
                    )
                    val width = placeable.width - extra
                    val height = placeable.height
                    layout(width, height, emptyMap(), PlacementLambda(offsetPx, 0, placeable))
                }
                else -> {
                    // Shrinks the reported height by the offset and shifts the content up
                    val placeable = measurable.measure(constraints)
                    val offsetPx = offset.roundToPx()
                    val width = placeable.width
                    // Floored at zero, so content shorter than the offset reports no height. A
                    // 100px child with a 12px offset gives an 88px layout, with the child placed
                    // at y = -12.
                    val height = (placeable.height - offsetPx).coerceAtLeast(0)
                    layout(width, height, emptyMap(), PlacementLambda(offsetPx, 2, placeable))
                }
            }
        }
}
