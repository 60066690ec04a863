/*
 * Runs a mistake task for a subject in the given scope and suspends until it returns a weak point.
 * It then clears the refreshing flag and navigates to that weak point's mistakes route.
 */
package app.review.ui3

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.exam.WeakPointRepository
import app.mistake.ui2.MistakeTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun weakPointRefreshAction(
    coroutineScope: CoroutineScope,
    navController: NavController,
    repository: WeakPointRepository,
    subjectId: String,
    refreshing: MutableState<Boolean>,
    cardDisplayId: String,
    subtitle: String,
) {
    // If the task throws, await rethrows: refreshing is cleared and navigation does not happen.
    try {
        // Awaiting suspends the caller; if the caller is cancelled while waiting, await throws and
        // the finally block still clears refreshing.
        coroutineScope.async(block = MistakeTask(repository, subjectId, cardDisplayId, subtitle))
            .await().also { wp ->
                refreshing.value = false
                // The id is appended as is, so an id of 42 gives the route
                // "mistakes/weak-point/42".
                navController.navigate("mistakes/weak-point/" + wp.id)
            }
    } finally {
        refreshing.value = false
    }
}
