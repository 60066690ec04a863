/*
 * Bundles the study plan screen's one-argument callbacks into a single function type. The integer
 * kind selects a branch, the three captured values are cast to what that branch needs, and the
 * argument supplies the value the caller produces at call time: a week, a density, a draw or
 * placement scope, a semantics receiver or a suggestion. Branches range from updating plan view
 * state and launching coroutine jobs to drawing a label cutout and placing a child at an offset.
 * Kind 1 returns an IntOffset and every other branch returns Unit. Any kind outside 0 to 8 runs
 * the suggestion-filter branch.
 */
package app.studyplan.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.actions.ScopeActionLambda
import app.actions.SubmitTask
import app.actions.launchReporting
import app.study.PlanPeriod
import app.feature.roadmap.SuggestionItem
import app.feature.roadmap.SuggestionType
import app.feature.roadmap.periodDayText
import app.mistakes.FilterKind
import app.mistakes.MistakeFilter
import app.screen.ScreenCallbacks
import app.session.FilterSelection
import app.viewmodel.StudyPlanViewModel
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui3.s6

/**
 * One-argument callback whose behaviour is chosen by [kind]; [first], [second] and [third]
 * hold the values captured for that behaviour.
 */
class StudyPlanActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Puts text last, so the stored triple is (first, second, text) and text is read as third, as
     * kinds 0 and 7 and the last branch read it.
     */
    constructor(text: String, first: Any?, second: Any?, kind: Int) : this(first, second, text, kind)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = first as PlanUiState
                val plan = second as StudyPlan
                val planId = third as String
                val week = arg as String
                // The title is set from the weekly text for the picked week before the view mode
                // switches to Week.
                state.title.value = plan.periodDayText(planId, PlanPeriod.Weekly, week)
                state.viewMode.value = PlanViewMode.Week
                Unit
            }

            1 -> {
                val dragState = first as PlanDragState
                val holder = second as CoordinatesHolder
                val item = third as DragItem
                // The density argument is only type-checked; the offset does not depend on it.
                arg as Density
                val position = dragState.dragPosition.value
                val coordinates = holder.coordinates
                // The drag position is used as is when the holder has no coordinates; otherwise it
                // first passes through the holder's coordinates J. Either way, e is then applied
                // with the item's touch offset.
                val offset = (if (coordinates != null) coordinates.J(position) else position).e(item.touchOffset)
                // roundToInt rounds to the nearest whole number with halves going up, so x 10.5
                // becomes 11 and y -10.5 becomes -10.
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }

            2 -> {
                val callbacks = first as ScreenCallbacks
                val item = second as StudyPlanItem
                val pendingDay = third as MutableState<Any?>
                val removedDay = arg as String
                (callbacks.viewModel as StudyPlanViewModel).removeItemDay(item, removedDay)
                // The pending day is cleared right after the removal request, without waiting on
                // any result from it.
                pendingDay.value = null
                Unit
            }

            3 -> {
                val weeks = first as List<*>
                val scope = second as CoroutineScope
                val listState = third as c0.h0_2
                val week = arg as Int
                // indexOf gives -1 for a week not in the list, and then nothing is launched. For
                // example, weeks [3, 4, 5] and week 4 give index 1, which c0.g0_2 receives.
                val index = weeks.indexOf(week)
                if (index >= 0) {
                    scope.launch(block = c0.g0_2(listState, index, null, 1))
                }
                Unit
            }

            4 -> {
                val action = first as Function2<Any?, Any?, Any?>
                val scope = second as CoroutineScope
                val onError = third as Function1<Any?, Any?>
                val text = arg as String
                // The submission runs through launchReporting with onError, with the action and
                // the text wrapped in SubmitTask.
                launchReporting(scope, onError, SubmitTask(action, text, null, 1))
                Unit
            }

            5 -> {
                val scope = first as CoroutineScope
                val sheetState = second as x0.p4_2
                val onDone = third as () -> Any?
                val target = arg as Float
                scope.launch(block = x0.e3_2(sheetState, target, null))
                    .invokeOnCompletion(x0.b3_2(sheetState, onDone, 1))
                Unit
            }

            6 -> {
                val labelSizeState = first as y0.t0
                val padding = second as PaddingValues
                val alignment = third as Alignment.Horizontal
                val drawScope = arg as s2.i0_2
                val labelSize = labelSizeState.get() as Size
                val labelWidth = labelSize.width
                // A label of zero width skips the cutout and only draws the content.
                if (labelWidth > 0f) {
                    val innerPadding = drawScope.f0(x0.z3_2.a)
                    val canvasScope = drawScope.a
                    val leftPadding = drawScope.f0(padding.calculateLeftPadding(drawScope.layoutDirection))
                    val rightPadding = drawScope.f0(padding.calculateRightPadding(drawScope.layoutDirection))
                    // Example: with 16 px left and right padding on a 300 px wide canvas and a 100
                    // px label aligned at the start in left-to-right layout, align gives 0, so
                    // labelStart is 16 and the label spans 16 to 116.
                    val labelStart = alignment.align(
                        labelWidth.roundToInt(),
                        (canvasScope.e().width - leftPadding - rightPadding).roundToInt(),
                        drawScope.layoutDirection,
                    ) + leftPadding
                    val halfWidth = labelWidth / 2f
                    val labelCenter = labelStart + halfWidth
                    // Centre minus half width equals labelStart again, and the inner padding
                    // widens the cutout on both sides. With an inner padding of 4 in the example
                    // above, left is 12 and right is 120; the clamps keep both inside 0 and the
                    // canvas width.
                    val rawLeft = labelCenter - halfWidth - innerPadding
                    val left = if (rawLeft < 0f) 0f else rawLeft
                    val rawRight = labelCenter + halfWidth + innerPadding
                    val width = canvasScope.e().width
                    val right = if (rawRight > width) width else rawRight
                    val labelHeight = labelSize.height
                    // The cutout is centred vertically on y = 0 and runs from minus to plus half
                    // the label height.
                    val top = -labelHeight / 2f
                    val bottom = labelHeight / 2f
                    val drawContext = canvasScope.b
                    val previousSize = drawContext.F()
                    drawContext.v().f()
                    try {
                        // Leaves the label's area out of the content drawn next.
                        ((drawContext.b as a3.m_2).b as a0.b2_2).v().o(left, top, right, bottom, 0)
                        drawScope.b()
                    } finally {
                        // The finally block passes the value read before the cutout back through
                        // i5.r_2.x even if drawing throws, so the cutout only affects the
                        // drawScope.b() call above.
                        i5.r_2.x(drawContext, previousSize)
                    }
                } else {
                    drawScope.b()
                }
                Unit
            }

            7 -> {
                val label = third as String
                val scope = first as CoroutineScope
                val sheetState = second as s6
                val semantics = arg as SemanticsPropertyReceiver
                val action = ScopeActionLambda(16, scope, sheetState)
                // The action is labelled with the captured text and, when invoked, runs
                // ScopeActionLambda kind 16 with the scope and the sheet state.
                semantics[a3.o_2.c] = AccessibilityAction(label, action)
                Unit
            }

            8 -> {
                val measureScope: q2.r_2 = first as q2.t0
                val node = second as y0.f0_2
                val placeable = third as q2.i1_2
                val placementScope = arg as q2.h1_2
                val offset: Float
                // Which of the two offset sources is used depends on measureScope.d0(); the first
                // one reads the current value held in node.o.j.
                if (measureScope.d0()) {
                    offset = node.o.d().d((node.o.j as b1.c0_2).value)
                } else {
                    offset = node.o.f()
                }
                val orientation = node.q
                // Only the axis that matches the orientation gets the offset. For example, an
                // offset of 12.6 places the child at (13, 0) for Horizontal and at (0, 13) for
                // Vertical.
                val x = if (orientation == Orientation.Horizontal) offset else 0f
                val y = if (orientation != Orientation.Vertical) 0f else offset
                // The flag a is true only around this one placement call and is reset right after
                // it.
                placementScope.a = true
                placementScope.i(placeable, x.roundToInt(), y.roundToInt(), 0f)
                placementScope.a = false
                Unit
            }

            else -> {
                val subjectId = third as String
                val filters = first as FilterSelection
                val navController = second as i5.a0_2
                val item = arg as SuggestionItem
                val label = item.text
                val picked: MistakeFilter
                // Tag suggestions become a Tag filter and every other type becomes a Point filter,
                // both with the suggestion text as the value.
                if (item.type == SuggestionType.Tag) {
                    picked = MistakeFilter(kind = FilterKind.Tag, value = label)
                } else {
                    picked = MistakeFilter(kind = FilterKind.Point, value = label)
                }
                val value = picked.value
                val pickedLabel = picked.label
                // The filter is rebuilt with the captured subjectId, keeping the kind, value,
                // label and extra of the picked one.
                filters.select(MistakeFilter(subjectId, picked.kind, value, pickedLabel, picked.extra))
                // Navigation through b() happens only after the filter has been selected.
                navController.b()
                Unit
            }
        }
    }
}
