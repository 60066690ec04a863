package app.studyplan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Moves planner to the position of targetWeek, then mirrors later position changes into
 * selectedWeekState.
 */
class WeekSelectionCoroutine(
    val weeks: List<Int>,
    val targetWeek: Int,
    val planner: c0.h0_2,
    val selectedWeekState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val index = weeks.indexOf(targetWeek)
        // A week that is not in the list falls back to position 0.
        val week = if (index < 0) 0 else index
        // Moves to the target position only when it is not already the current one.
        if ((planner.d.d as b1.o1_2).h() != week) {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                c0.h0_2.r(planner, week, continuation)
            }
        }
        // Afterwards keeps following the current position.
        snapshotFlow(c0.d_2(planner, 5)).collect(cb.e_2(4, weeks, selectedWeekState))
    }
}
