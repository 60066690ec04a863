/*
 * A suspend action that turns a counter bump in PracticeState into one navigation call, with
 * lastFilter holding the last counter value already handled. Mode 0 watches the mistake-category
 * counter and opens the memory home for the current category, and other modes watch the mistake
 * counter and open mistake review.
 */
package app.explore

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import app.login.PracticeState
import kotlinx.coroutines.CoroutineScope

private class ModeSyncAction(
    private val mode: Int,
    private val selectedTab: PracticeState,
    private val startPractice: NavHostController,
    private val lastFilter: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    // Navigates once for each counter change that has not been handled yet.
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val token = selectedTab.mistakeCategoryCounter
                // Mode 0 acts only when the counter rises, e.g. last 3 and counter 2 does nothing,
                // while the other branch also navigates when the counter drops.
                if (token.value > lastFilter.value) {
                    lastFilter.value = token.value
                    startPractice.navigate("memory/home?mode=${selectedTab.mistakeCategory.value.code}")
                }
            }
            else -> {
                val token = selectedTab.mistakeCounter
                if (token.value != lastFilter.value) {
                    lastFilter.value = token.value
                    startPractice.navigate("mistakes/review")
                }
            }
        }
    }
}
