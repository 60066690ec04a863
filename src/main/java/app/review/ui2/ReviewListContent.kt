/*
 * Supplies the rows of a lazy review list as a LazyListScope function object, so an instance can
 * be passed wherever a LazyColumn content lambda is expected. Each invoke emits rows in a fixed
 * order: a header, one row per item in state.items, loading placeholders, then a footer. The
 * constructor values are only forwarded to those row composables.
 */
package app.review.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.ui2.ToastState
import kotlinx.coroutines.CoroutineScope

class ReviewListContent(
    private val state: ReviewListState,
    private val isFiltered: Boolean,
    private val subjectTitle: String,
    private val onBack: () -> Unit,
    private val selectedIds: List<*>,
    private val filterOptions: List<*>,
    private val highlightIds: List<*>,
    private val coroutineScope: CoroutineScope,
    private val onItemAction: Function2<*, *, Unit>,
    private val toastState: ToastState,
    private val expandedState: MutableState<*>,
    private val editingState: MutableState<*>,
    private val showFooter: Boolean,
    private val onFooterAction: Function1<*, Unit>,
) : Function1<LazyListScope, Unit> {

    /**
     * A lazy list needs unique keys across all its entries. Item ids must therefore stay distinct
     * from each other and from the fixed head, foot and placeholder keys.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "head") {
            ReviewListHeader(state, isFiltered, subjectTitle, onBack, selectedIds, filterOptions)
        }
        val items = state.items
        // Each row gets the whole items list along with its own item. Keying by id lets rows keep
        // their state when the list reorders or grows.
        scope.items(items, key = { it.id }) { item ->
            ReviewListItem(
                item,
                items,
                highlightIds,
                coroutineScope,
                onItemAction,
                toastState,
                selectedIds,
                expandedState,
                editingState,
            )
        }
        // Placeholder rows while the first page is still loading
        if (state.isLoading && state.items.isEmpty()) {
            // There are exactly four placeholders with index-based keys. They disappear once the
            // first item arrives, because the condition needs an empty list.
            scope.items(4, key = { index -> "placeholder-$index" }) {
                ReviewCardPlaceholder()
            }
        }
        scope.item(key = "foot") {
            ReviewListFooter(
                state,
                coroutineScope,
                subjectTitle,
                toastState,
                showFooter,
                isFiltered,
                onFooterAction,
                selectedIds,
            )
        }
    }
}
