/*
 * Rates a mistake from today's review: if it is still in the pending list, it is removed there and
 * marked in today's progress at once; then the result is saved in a coroutine, or with demo data
 * only a notice is shown. The UI state therefore changes before the save starts.
 */
package app.mistake.ui2

import app.exam.ChildRepository as ChildStore
import app.exam.MistakeRepository as MistakeStore
import com.valvito.app.core.demo.DataScope
import com.valvito.app.core.demo.DemoDataScope
import com.valvito.app.core.domain.ReviewResult
import com.valvito.app.core.model.Mistake
import app.ui2.AppIcons
import app.ui2.ToastMessage
import app.ui2.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RateMistakeAction(
    val dataScope: DataScope,
    val toastState: ToastState,
    val scope: CoroutineScope,
    val reviewState: TodayReviewState,
    val todayState: TodayReviewState,
    val mistakeStore: MistakeStore,
    val childStore: ChildStore,
) : (Mistake, ReviewResult) -> Unit {
    override operator fun invoke(mistake: Mistake, result: ReviewResult) {
        val mistakeId = mistake.id
        val filterState = reviewState.filterState
        val value6 = filterState.value
        // Only mistakes still waiting in the review list can be rated
        if (value6 == null || value6.none { it.id == mistakeId }) {
            return
        }
        filterState.value = value6.filter { it.id != mistakeId }
        updateTodayReview(todayState, todayState.progress.value.markReviewed(mistake))
        // Demo data is never written; the store is left untouched.
        if (dataScope is DemoDataScope) {
            toastState.show(ToastMessage("\u6f14\u793a\u6570\u636e\u4e0d\u4f1a\u4fdd\u5b58\uff0c\u767b\u5f55\u540e\u5f00\u59cb\u8bb0\u5f55", AppIcons.Info))
        } else {
            scope.launch {
                saveReview(mistakeStore, mistake, result, childStore, toastState, todayState, reviewState)
            }
        }
    }
}
