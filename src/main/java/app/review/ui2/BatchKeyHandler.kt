/*
 * Adapts the shared correction routine to a one-argument callback. Every constructor value is
 * passed straight through to CardComposables.runCorrection. Only the invoke argument changes, and
 * it becomes the set of keys to correct.
 */
package app.review.ui2

import app.async.QuotaStateHolder
import app.exam.MemoryCardStore
import app.feed.MutableState
import app.study.WordRow
import kotlinx.coroutines.CoroutineScope

// Mode 0 corrects a single key, any other mode a whole set of keys.
class BatchKeyHandler(
    private val onBatch: (Set<String>) -> Unit,
    private val scope: CoroutineScope,
    private val state: MutableState,
    private val messageState: MutableState,
    private val state2: MutableState,
    private val quota: QuotaStateHolder,
    private val onRetry: (List<WordRow>) -> Unit,
    private val repository: MemoryCardStore,
    private val label: String,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (mode) {
            // A lone key is wrapped with setOf, so mode 0 given "k" and another mode given
            // setOf("k") call runCorrection the same way. An argument of the wrong type fails the
            // cast.
            0 -> CardComposables.runCorrection(onBatch, scope, state, messageState, state2, quota, onRetry, repository, label, setOf(argument as String))
            else -> CardComposables.runCorrection(onBatch, scope, state, messageState, state2, quota, onRetry, repository, label, argument as Set<String>)
        }
    }
}
