/*
 * Lays out two children as equal-width halves of the available width with a gap between them, then
 * hands placement to SpacedPlacementBlock.
 */
package app.gift

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

class SpacedRowMeasurePolicy(
    private val spacing: Float,
) : MeasurePolicy {
    // Two equal-width children separated by the spacing; the first is at least as tall as the second.
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The spacing is held as a Float in dp and converted to whole pixels here.
        val spacingPx = spacing.dp.roundToPx()
        // Integer division drops any odd pixel. For example, maxWidth 400 with a 25px gap gives
        // halfWidth 187.
        val halfWidth = (constraints.maxWidth - spacingPx) / 2
        // At least two children are expected, because index 1 is read directly. The second child
        // is measured first so that its height can serve as the first child's minimum height.
        val secondMeasurable = measurables[1].measure(Constraints.fixedWidth(halfWidth))
        val firstMeasurable = measurables[0].measure(Constraints(minWidth = halfWidth, maxWidth = halfWidth, minHeight = secondMeasurable.height))
        val height = maxOf(firstMeasurable.height, secondMeasurable.height)
        return layout(constraints.maxWidth, height, emptyMap(), SpacedPlacementBlock(firstMeasurable, secondMeasurable, halfWidth, spacingPx))
    }
}
