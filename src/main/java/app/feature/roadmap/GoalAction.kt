/*
 * Turns goal checkbox changes into repository status updates, and builds the roadmap's rounded
 * action button. GoalAction is a function object, so it can be remembered once and passed around
 * as a (GoalNode, Boolean) callback. Each call starts its update on the repository's own coroutine
 * scope.
 */
package app.feature.roadmap

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.Dimens
import app.study.GoalNode
import app.exam.StudyRoadmapRepository
import kotlinx.coroutines.launch

internal class GoalAction(
    private val scope: StudyRoadmapRepository,
) : (GoalNode, Boolean) -> Unit {
    override fun invoke(g: GoalNode, done: Boolean) {
        // The id is read before launching, so the coroutine captures only the id and not the node.
        val goalId = g.node.id
        // Launching on the repository's scope makes the click return at once while the status
        // write runs asynchronously.
        scope.scope.launch {
            scope.setGoalStatus(
                goalId,
                if (done) StudyRoadmapRepository.GoalStatus.DONE
                else StudyRoadmapRepository.GoalStatus.ACTIVE,
            )
        }
    }
}

/** Rounded button whose click is forwarded to [scope]. */
internal fun roadmapActionButton(scope: StudyRoadmapRepository): @Composable () -> Unit = {
    val shape = RoundedCornerShape(Dimens.buttonCorner)
    TextButton(
        onClick = remember { { scope.printRoadmap() } },
        shape = shape,
    ) {
        RoadmapActionLabel()
    }
}
