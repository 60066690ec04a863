/*
 * Handles a tap on a calendar day for one plan item, either preparing a score edit or writing
 * completion through the store.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.StudyPlanItem
import app.exam.StudyPlanRepository as PlanDetailStore
import planning.ScoreFormat
import app.study.StudyPlanStats

// Reference to the calendar sheet's tapDay handler: edits the score in score mode, otherwise toggles the day.
class TapDayHandler(
    private val scoreMode: Boolean,
    private val item: StudyPlanItem,
    private val store: PlanDetailStore,
    private val scoreInput: MutableState<String>,
    private val editingDate: MutableState<String>,
) : (String, Boolean) -> Unit {
    override fun invoke(date: String, checked: Boolean) {
        if (scoreMode) {
            val score = StudyPlanStats.getScoreOn(item, date)
            // An existing score is shown formatted, and no score leaves the input empty;
            // editingDate records which day is being edited.
            val formatted = if (score != null) ScoreFormat.formatNumber(score.toDouble()) else null
            val text = formatted ?: ""
            scoreInput.value = text
            editingDate.value = date
        } else if (checked) {
            store.setItemDone(item, date)
        } else {
            // Unchecking clears the day by storing a null score.
            store.updateItemScore(item, date, null)
        }
    }
}
