/*
 * Runs one view-model operation chosen by an integer code as a suspend action. Every code returns
 * Unit except the fallback, which returns the result of sync.
 */
package app.explore

import app.exam.LearningResourceViewModel
import kotlinx.coroutines.CoroutineScope

private class ViewModelCoroutine(
    private val operation: Int,
    private val vm: LearningResourceViewModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (operation) {
            0 -> vm.refresh()
            // Filters are cleared before the type search is reset, and each call is awaited in
            // turn.
            1 -> {
                vm.applyFilters(emptyList())
                vm.search(null)
            }
            2 -> vm.applyFilters(emptyList())
            3 -> vm.search(null)
            4 -> {
                // The selection is cleared first so that the refresh runs with no selection.
                vm.selection.value = null
                vm.refresh()
            }
            5 -> vm.loadMore()
            else -> return vm.sync()
        }
        return Unit
    }
}
