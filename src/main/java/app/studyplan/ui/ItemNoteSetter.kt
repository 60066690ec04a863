/*
 * Binds a repository and one study plan item into a single-string callback that sends every call
 * to updateItemDate for that item.
 */
package app.studyplan.ui

import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlanItem

class ItemNoteSetter(
    val repository: StudyPlanRepository,
    val item: StudyPlanItem,
    val mode: Int
) : (String) -> Unit {
    override fun invoke(d: String) {
        // Both variants forward the same update
        when (mode) {
            0 -> repository.updateItemDate(item, d)
            else -> repository.updateItemDate(item, d)
        }
    }
}
