/*
 * Measures every child against one fixed height and reports that height, clamped to the parent, as
 * its own. The width comes from the parent when it is bounded and from the widest child otherwise.
 * Intrinsic queries return the fixed height and a width of 0.
 */
package app.review.ui3

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.ui.screen.PlacementBlock

/**
 * Fixed-height layout: children are measured with a max height of [indeterminateHeightDp];
 * the width is the parent's bounded max width, or else the widest child.
 */
class MaxWidthMeasurePolicy(
    val indeterminateHeightDp: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Width limits pass through unchanged; minHeight 0 lets children be shorter than the fixed
        // height.
        val childConstraints = constraints.copy(
            minHeight = 0,
            maxHeight = indeterminateHeightDp,
        )
        val placeables = measurables.map { it.measure(childConstraints) }
        // An unbounded parent width falls back to the widest child, or to 0 when there are no
        // children.
        val parentMax = constraints.maxWidth.takeIf { it != Constraints.Infinity }
        val w = parentMax ?: placeables.maxOfOrNull { it.width } ?: 0
        // The fixed height is kept within the parent's range: 48 against a parent allowing 0..40
        // gives 40.
        val h = indeterminateHeightDp.coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(w, h, emptyMap(), PlacementBlock(3, placeables))
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = indeterminateHeightDp

    /**
     * A zero intrinsic width means an intrinsic-sizing parent gives this layout no width of its
     * own.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = 0

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = indeterminateHeightDp

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = 0
}
