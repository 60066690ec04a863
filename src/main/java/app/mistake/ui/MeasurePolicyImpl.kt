/*
 * Measures a node in one of two modes. Mode 0 takes the maximum constraints as its size and hands
 * the children to a PlacementBlock. Any other mode lays out a slider from one thumb and one track,
 * placing the thumb from the state's value fraction and writing the final size back to the state.
 */
package app.mistake.ui

import app.ui3.PlanHeader
import app.ui3.PlanController
import app.ui3.SliderPart
import app.ui3.SliderPlacement
import app.ui.size.StaggerLayoutSpec
import app.ui.unit.Constraints
import app.ui.unit.ConstraintOps
import app.ui.placement.PlacementBlock
import app.ui.layout.LayoutNode
import app.ui.layout.LayoutScope
import app.ui.layout.Measurable
import app.ui.layout.MeasureResult
import app.ui.layout.kindOf
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class MeasurePolicyImpl(val sliderState: Any?, val mode: Int) : LayoutNode {

    override fun measure(
        scope: LayoutScope, measurables: List<Measurable>, constraints: Long,
    ): MeasureResult {
        // Mode 0 sizes the layout to the constraints' maxima, whatever the children measure.
        return if (mode == 0) {
            val width = Constraints.maxWidth(constraints)
            val height = Constraints.maxHeight(constraints)
            scope.layout(width, height, emptyMap(), PlacementBlock(14, measurables, this))
        } else measureSlider(scope, measurables, constraints)
    }

    private fun measureSlider(
        scope: LayoutScope, measurables: List<Measurable>, constraints: Long,
    ): MeasureResult {
        val state = sliderState as PlanHeader
        val steps = state.steps
        val tickFractions = state.tickFractions
        val orientation = state.orientation

        // first throws NoSuchElementException unless the children include a thumb and a track. The
        // thumb is measured against the full constraints so its size can be subtracted for the
        // track.
        val thumbPlaceable = measurables.first { it.kindOf() == SliderPart.THUMB }.measure(constraints)
        val trackMeasurable = measurables.first { it.kindOf() == SliderPart.TRACK }

        // The track gets the space the thumb leaves along the slider's axis.
        val trackPlaceable = if (orientation == StaggerLayoutSpec.Vertical) {
            trackMeasurable.measure(
                Constraints.copy(ConstraintOps.offset(0, -thumbPlaceable.height, 1, constraints), 0, 0, 0, 0, 14),
            )
        } else {
            trackMeasurable.measure(
                Constraints.copy(ConstraintOps.offset(-thumbPlaceable.width, 0, 2, constraints), 0, 0, 0, 0, 11),
            )
        }

        val thumbY = Ref.IntRef()
        val fraction = state.valueFraction()
        // An empty tickFractions list gives null at both ends, so atEnd is then false.
        val atEnd = fraction == tickFractions.firstOrNull() || fraction == tickFractions.lastOrNull()
        var inset = 0
        val insetLine = trackPlaceable.get(PlanController.trackInset)
        // An absent inset line reads as Int.MIN_VALUE and leaves the inset at 0.
        if (insetLine != Int.MIN_VALUE) {
            inset = insetLine
        }

        val width: Int
        val height: Int
        val trackX: Int
        val trackY: Int
        val thumbX: Int
        if (orientation == StaggerLayoutSpec.Vertical) {
            width = maxOf(trackPlaceable.width, thumbPlaceable.width)
            val thumbHeight = thumbPlaceable.height
            val trackHeight = trackPlaceable.height
            height = thumbHeight + trackHeight
            trackX = (width - trackPlaceable.width) / 2
            trackY = thumbHeight / 2
            thumbX = (width - thumbPlaceable.width) / 2
            // Away from the ends, with steps, the thumb spans the track minus an inset at each
            // side. With track 200, inset 10 and fraction 0.25 it gets 45 + 10 = 55, against 50
            // without steps. At fraction 0 or 1 on an end tick it snaps to 0 or 200.
            thumbY.element = if (steps > 0 && !atEnd) {
                ((trackHeight - inset * 2) * fraction).roundToInt() + inset
            } else {
                (trackHeight * fraction).roundToInt()
            }
        } else {
            width = thumbPlaceable.width + trackPlaceable.width
            height = maxOf(trackPlaceable.height, thumbPlaceable.height)
            // Shifting the track by half the thumb width puts the thumb's centre, at thumbX plus
            // half its width, over the track point at offset thumbX.
            trackX = thumbPlaceable.width / 2
            trackY = (height - trackPlaceable.height) / 2
            thumbX = if (steps > 0 && !atEnd) {
                ((trackPlaceable.width - inset * 2) * fraction).roundToInt() + inset
            } else {
                (trackPlaceable.width * fraction).roundToInt()
            }
            thumbY.element = (height - thumbPlaceable.height) / 2
        }
        // The measured size is stored in the state before placement.
        state.layoutWidth.set(width)
        state.layoutHeight.set(height)
        return scope.layout(
            width, height, emptyMap(),
            SliderPlacement(trackPlaceable, trackX, trackY, thumbPlaceable, thumbX, thumbY),
        )
    }
}
