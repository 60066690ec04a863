/*
 * Adapts a library-group click into a function object that forwards the group, with the stored
 * controller, schedule and review, to navigateToLibraryGroup.
 */
package app.review.ui2

import androidx.navigation.NavHostController
import app.study.CardReviewLambda
import app.study.LibraryGroup

class GroupActionLambda(
    val review: CardReviewLambda,
    val resource: NavHostController,
    val schedule: String,
) : (LibraryGroup) -> Unit {
    override fun invoke(group: LibraryGroup) {
        navigateToLibraryGroup(resource, schedule, review, group)
    }
}
