/*
 * Renders the items list into a LazyListScope. Each row gets its key from ContentLambda over the
 * list and its content from PlanItemsContent, which receives the plan item, the dates, the edit
 * flag, the store and the shared selection and edit states.
 */
package app.studyplan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.StudyPlanItem
import app.exam.StudyPlanRepository as PlanDetailStore
import app.ui2.ContentLambda

class PlanListContent(
    val items: List<Any?>,
    val planItem: StudyPlanItem,
    val today: String,
    val timestamp: Long,
    val editable: Boolean,
    val store: PlanDetailStore,
    val selectionState: MutableState<Any?>,
    val editState: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = items
        val size = list.size
        val key = ContentLambda(3, list)
        val content = PlanItemsContent(list, planItem, today, timestamp, editable, store, selectionState, editState)
        scope.items(size, key, itemContent = content)
    }
}
