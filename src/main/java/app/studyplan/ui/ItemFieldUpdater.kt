/*
 * Binds a repository and one study plan item into a (String, Double) callback that sends every
 * call to updateItemScore for that item.
 */
package app.studyplan.ui

import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlanItem

class ItemFieldUpdater(
    val repository: StudyPlanRepository,
    val item: StudyPlanItem,
    val mode: Int
) : (String, Double) -> Unit {
    override fun invoke(d: String, value: Double) {
        // Both variants forward the same update
        when (mode) {
            0 -> repository.updateItemScore(item, d, value)
            else -> repository.updateItemScore(item, d, value)
        }
    }
}
