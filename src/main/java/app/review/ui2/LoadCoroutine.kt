/*
 * Suspends only to call the store's loadCards, with nothing else around it.
 */
package app.review.ui2

import app.exam.MemoryCardStore

suspend fun loadCards(repository: MemoryCardStore) {
    repository.loadCards()
}
