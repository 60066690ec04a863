/*
 * Loads cards for one memory card and category into list state. With a label, it fetches one card
 * and merges it into the list. Without one, it loads the whole set and then runs
 * CardComposables.loadMemoryCard. Any ordinary failure becomes an error toast.
 */
package app.review.ui2

import app.exam.MemoryCardStore
import app.feed.MutableState
import app.study.CardCategory
import app.tag.model.Labeled
import app.ui2.ToastState
import com.valvito.app.core.model.MemoryCard
import java.util.concurrent.CancellationException

suspend fun importWords(
    label: String?,
    repository: MemoryCardStore,
    memoryCard: MemoryCard,
    category: CardCategory,
    listState: MutableState,
    labeled: Labeled,
    selectedState: MutableState,
    sourceName: String,
    progressState: MutableState,
    toast: ToastState
) {
    try {
        if (label != null) {
            // A result that is not a MemoryCard fails the cast and ends up in the toast below.
            val memoryCard2 = repository.loadByLabel(memoryCard.id, label, category) as MemoryCard
            CardComposables.mergeMemoryCard(listState, memoryCard2)
        } else {
            repository.loadAll(memoryCard.id, category)
            CardComposables.loadMemoryCard(labeled, selectedState, repository, sourceName, listState, progressState)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the general catch below does not swallow it and the
        // coroutine still stops.
        throw e
    } catch (e: Exception) {
        // A null exception message falls back to the fixed text.
        toast.showError(e.message ?: "操作失败")
    }
}
