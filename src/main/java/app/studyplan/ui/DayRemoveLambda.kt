/*
 * Callback that passes the item and the removed day to the repository's date update, then clears
 * the shared day state to null.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlanItem

class DayRemoveLambda(
    val planner: StudyPlanRepository,
    val item: StudyPlanItem,
    val dayState: MutableState<String?>,
    val arity: Int
) : Function1<String, Unit> {
    override fun invoke(removedDay: String) {
        planner.updateItemDate(item, removedDay)
        dayState.value = null
    }
}
