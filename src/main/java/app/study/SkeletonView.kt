/*
 * View model pairing a key and an optional roadmap node with display text and goals.
 */
package app.study

import com.valvito.app.core.model.StudyRoadmapNode

// ---------- View models ----------

data class SkeletonView(
    val key: String,
    val row: StudyRoadmapNode?,
    val title: String,
    val detail: String,
    val goals: List<StudyGoal>
) {
    /**
     * The empty companion lets extension functions be called on the type name.
     */
    companion object
}
