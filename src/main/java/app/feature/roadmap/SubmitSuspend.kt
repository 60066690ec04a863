package app.feature.roadmap

import app.exam.StudyRoadmapRepository
import app.study.BitmapRequest
import app.study.GoalNode

class SubmitGoal(private val `$loadSubtree`: Any, private val `$store`: StudyRoadmapRepository, private val `$kind`: Int) {
    // Kind 0 adds a sub-item under a goal; any other kind adds a top-level item under the node id
    suspend fun invoke(message: String?, targetDate: String?, priority: BitmapRequest?) {
        // Kind 0 requires a GoalNode and other kinds require a String. A mismatched value throws
        // ClassCastException.
        when (`$kind`) { 0 -> requestRoadmap(`$store`, null, (`$loadSubtree` as GoalNode).node.id, message, targetDate, priority); else -> requestRoadmap(`$store`, `$loadSubtree` as String, null, message, targetDate, priority) }
    }
}
