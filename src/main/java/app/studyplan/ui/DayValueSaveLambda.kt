/*
 * Callback that hands the item, the saved day and the value to the repository's score update, then
 * resets the shared day state to null.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlanItem

class DayValueSaveLambda(
    val planner: StudyPlanRepository,
    val item: StudyPlanItem,
    val dayState: MutableState<String?>,
    val arity: Int
) : Function2<String, Double, Unit> {
    override fun invoke(savedDay: String, value: Double) {
        planner.updateItemScore(item, savedDay, value)
        dayState.value = null
    }
}
