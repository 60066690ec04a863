/*
 * Turns the answers for a set of items into per-item results and submits them. Depending on the
 * ReviewSource subtype, the results go to the repository for one card or to the review store as a
 * batch. Success is reported through onFinished with a ReviewCompletion that carries the batch
 * position and, for batches, the forgotten item ids. Failure is written into the caller-owned
 * isSubmitting and errorMessage states.
 */
package app.review.ui2

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem
import app.study.AnswerResult as ReviewAction
import app.exam.MemoryCardStore as MainRepository
import repository.ReviewRecord
import store.ReviewStore
import kotlin.coroutines.cancellation.CancellationException

suspend fun submitReview(
    items: List<MemoryCardItem>,
    source: ReviewSource,
    answers: MutableState<Map<String, Boolean>>,
    repository: MainRepository,
    onFinished: (MemoryCard?, ReviewCompletion) -> Unit,
    batchIndex: Int,
    batchCount: Int,
    isSubmitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    notes: MutableState<Map<String, String>>,
    reviewStore: ReviewStore,
    lastSubmission: MutableState<*>,
) {
    // Only an explicit true counts as remembered, and a missing or false answer becomes Forgot.
    // Example: answers {a: true} with items a and b give a Remembered and b Forgot.
    val results = items.map { item ->
        item.id to if (answers.value[item.id] == true) ReviewAction.Remembered else ReviewAction.Forgot
    }
    when (source) {
        is CardReviewSource -> {
            // The single-card path passes the returned card on and reports an empty forgotten
            // list.
            runCatching { repository.submitReview(source.card.id, results) }
                .onSuccess { card ->
                    onFinished(card, ReviewCompletion(batchIndex, batchCount, emptyList()))
                }
                .onFailure {
                    // runCatching also catches cancellation, so it is rethrown to let the
                    // coroutine cancel instead of showing an error.
                    if (it is CancellationException) throw it
                    isSubmitting.value = false
                    errorMessage.value = "提交失败，请稍后再试"
                }
        }
        is BatchReviewSource -> {
            // zip pairs each item with the result built from it in the same order, so records line
            // up one to one. A note is attached only when one exists for that id.
            val records = items.zip(results) { item, (_, action) ->
                ReviewRecord(item.id, item.text, item.meaning, item.example, action, notes.value[item.id])
            }
            runCatching {
                reviewStore.runSubmission { submitBatch(source, records, lastSubmission) }
            }
                .onSuccess { result ->
                    if (result == null) {
                        // A null result from the store clears the submitting flag without setting
                        // an error and without calling onFinished.
                        isSubmitting.value = false
                    } else {
                        val forgotIds = records
                            .filter { it.action == ReviewAction.Forgot }
                            .map { it.itemId }
                        onFinished(null, ReviewCompletion(batchIndex, batchCount, forgotIds))
                    }
                }
                .onFailure {
                    if (it is CancellationException) throw it
                    isSubmitting.value = false
                    errorMessage.value = "提交失败，请稍后再试"
                }
        }
    }
}
