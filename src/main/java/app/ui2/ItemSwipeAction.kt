/*
 * When invoked, finds the selected value in the list and passes its next or previous neighbour to
 * the callback, depending on which way the current drag offset passes the threshold.
 */
package app.ui2

import kotlin.jvm.internal.Ref.FloatRef

// Selects the neighbouring item once the drag offset passes the threshold.
class ItemSwipeAction(
    val itemList: List<Any?>,
    val selected: String,
    val offsetRef: FloatRef,
    val threshold: Float,
    val onSelect: (Any?) -> Unit
) : Function0<Unit> {
    override operator fun invoke() {
        val items = itemList
        val index = items.indexOf(selected)
        val dragOffset = offsetRef.element
        val swipeThreshold = threshold
        val next = items.lastIndex
        // For example, offset -40 with threshold 30 picks the next item. A missing selection or
        // the list ends do nothing.
        if (index >= 0 && dragOffset < -swipeThreshold && index < next) {
            onSelect(items[index + 1])
        } else if (index > 0 && dragOffset > swipeThreshold) {
            onSelect(items[index - 1])
        }
    }
}
