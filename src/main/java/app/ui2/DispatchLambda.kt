/*
 * Runs one of three actions on its argument, chosen by switch: adding item lazy-grid cells that
 * each call a composable with their index, inserting a collection into a list at index item, or
 * calling scope.a on consecutive indices.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot

class DispatchLambda(
    private val item: Int,
    private val obj: Any?,
    private val switch: Int,
) : (Any) -> Any {
    /**
     * This constructor always selects the last branch.
     */
    constructor(obj: z.v_2, item: Int) : this(item, obj, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any): Any {
        when (switch) {
            0 -> {
                val lambda = obj as @Composable (Int) -> Unit
                (p1 as LazyGridScope).items(count = item) { index ->
                    lambda(index)
                }
                return Unit
            }
            1 -> {
                // addAll's Boolean result is returned as is; an item outside 0..size throws
                // IndexOutOfBoundsException.
                return (p1 as MutableList<Any?>).addAll(item, obj as Collection<Any?>)
            }
            else -> {
                val scope = p1 as a0.a1_2
                Snapshot.withoutReadObservation { }

                // -1 falls back to two items
                var count = scope.a
                if (count == -1) {
                    count = 2
                }
                // Calls run from item through item + count - 1.
                repeat(count) { counter ->
                    scope.a(item + counter)
                }
                return Unit
            }
        }
    }
}
