/*
 * Scrolls the week list to the selected week, then writes the first visible week into the shared
 * state; collecting the snapshot flow never ends on its own, so the call suspends until its
 * coroutine is cancelled.
 */
package app.studyplan.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun selectWeek(
    weeks: ArrayList<String>,
    selectedDate: String,
    weekList: LazyListState,
    viewModel: MutableState<String>
) {
    // A date that is not in weeks falls back to index 0.
    val targetIndex = weeks.indexOf(selectedDate).let { if (it >= 0) it else 0 }
    if (weekList.firstVisibleItemIndex != targetIndex) {
        weekList.scrollToItem(targetIndex)
    }
    // Keep the selected week in step with the scrolled list
    snapshotFlow { weekList.firstVisibleItemIndex }.collect { index ->
        weeks.getOrNull(index)?.let { viewModel.value = it }
    }
}
