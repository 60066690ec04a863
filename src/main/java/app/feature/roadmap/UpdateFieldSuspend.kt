/*
 * Turns one edited value into a single-field goal update sent to the repository, keyed by the
 * goal's node id; kind selects title, target date or priority.
 */
package app.feature.roadmap

import app.exam.StudyRoadmapRepository
import app.study.BitmapRequest
import app.study.GoalNode

class UpdateGoalField(private val `$store`: StudyRoadmapRepository, private val `$node`: GoalNode, private val `$kind`: Int) {
    suspend operator fun invoke(value: Any?) {
        val id = `$node`.node.id
        val fieldKind = `$kind`
        when (fieldKind) {
            0 -> { val map = mapOf("title" to (value as String?)); `$store`.updateGoal(id, map) }
            // A null target date is sent as an empty string, whereas a null title is passed
            // through as null.
            1 -> { val text = (value as String?) ?: ""; val map = mapOf("targetDate" to text); `$store`.updateGoal(id, map) }
            else -> { val s = (value as BitmapRequest).key; val map = mapOf("priority" to s); `$store`.updateGoal(id, map) }
        }
    }
}
