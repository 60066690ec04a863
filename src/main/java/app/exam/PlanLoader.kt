/*
 * Loads a subject's weak-point dashboard by starting five fetches at once in the caller's scope
 * and joining them. The result is written to the repository only while the request it was started
 * for is still the store's source. A mismatch between requestId and the store's version decides
 * whether the fetched or the already shown weak points are kept.
 */
package app.exam

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun <T> CoroutineScope.loadPlan(
    subjectId: String,
    store: WeakPointRepository,
    request: T,
    requestId: Int
) {
    // All fetches start before any await, so the wait is set by the slowest fetch, not the sum. An
    // exception from one is rethrown at its await, and nothing is stored.
    val chaptersDeferred = async { fetchChapters() }
    val progressDeferred = async { fetchMistakeProgress(subjectId) }
    val pointsDeferred = async { fetchWeakPoints(subjectId) }
    val historyDeferred = async { fetchRecords(subjectId) }
    val toolsDeferred = async { fetchPracticeTools(subjectId) }

    val chapters = chaptersDeferred.await()
    val progress = progressDeferred.await()
    val points = pointsDeferred.await()
    // Only history and tools may be null; they become empty lists.
    val history = historyDeferred.await() ?: emptyList()
    val tools = toolsDeferred.await() ?: emptyList()

    val dashboard = WeakPointDashboard(
        subject = subjectId,
        chapterList = chapters,
        mistakeProgress = progress,
        weakPointRows = points,
        exams = history,
        practiceTools = tools
    )

    if (store.getSourceRef() == request) {
        val currentDashboard = store.getState()
        store.setState(
            when {
                // For example, with requestId 3 while the store holds version 4 and a dashboard
                // exists, the existing weakPoints replace the fetched ones.
                store.getVersion() != requestId && currentDashboard != null -> {
                    WeakPointDashboard.copyWithWeakPoints(dashboard, currentDashboard.weakPoints)
                }
                else -> dashboard
            }
        )
    }
}
