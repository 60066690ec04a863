/*
 * Forms a tree of roadmap nodes and derives a status and date text from each node.
 */
package app.study

import com.valvito.app.core.model.StudyRoadmapNode

data class GoalNode(
    val node: StudyRoadmapNode,
    val children: List<GoalNode>,
) {
    /**
     * Falls back to Normal when no BitmapRequest key equals the node's priority.
     */
    val status: BitmapRequest get() = BitmapRequest.entries.firstOrNull { it.key == node.priority }
        ?: BitmapRequest.Normal

    /**
     * Null when the node has no target date.
     */
    fun completedDateText(): String? = node.targetDate?.let { DateUtils.formatInstant(it) }
}
