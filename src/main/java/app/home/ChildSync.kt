/*
 * Requests a non-forced card refresh for the current child, passing a null id when none is
 * selected.
 */
package app.home

import app.exam.ChildRepository
import app.exam.MemoryCardStore

suspend fun childSync(syncRepository: MemoryCardStore, childProvider: ChildRepository) {
    val currentChild = childProvider.currentChild
    syncRepository.refreshCards(
        childId = currentChild?.childId,
        forceRefresh = false
    )
}
