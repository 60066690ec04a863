/*
 * Asks the store to check a source by its label and flags whether the source is a DictationRoute.
 */
package app.review.ui2

import app.exam.MemoryCardStore
import app.tag.model.DictationRoute
import app.tag.model.EmptyQuery
import app.tag.model.Labeled

suspend fun runSourceCheck(repository: MemoryCardStore, source: Labeled) {
    repository.checkSource(source.label, source is DictationRoute)
}

suspend fun runSourceCheckIfNotEmpty(source: Labeled, repository: MemoryCardStore) {
    // EmptyQuery sources return at once, so the store is never asked.
    if (source is EmptyQuery) return
    repository.checkSource(source.label, source is DictationRoute)
}
