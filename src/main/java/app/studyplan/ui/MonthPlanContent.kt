/*
 * Shows the month section of the plan list. When showMonth is true, it builds remembered callbacks
 * over the shared PlanUiState and passes them with the plan data to MonthPlanCard. Otherwise it
 * shows a padded placeholder.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.StudyPlanRepository
import com.valvito.app.core.model.StudyPlan

class MonthPlanContent(
    private val showMonth: Boolean,
    private val plan: StudyPlan?,
    private val items: List<StudyPlanSubject>,
    private val planName: String,
    private val planStatus: StudyPlanRepository,
    private val subtitle: String,
    private val uiState: PlanUiState,
) {
    @Composable
    operator fun invoke() {
        if (showMonth) {
            // PlanStateSetter code 4 writes subtitle and code 5 writes monthLayout, both on this
            // same uiState. Keying them on uiState lets recompositions reuse one instance until a
            // new state object arrives.
            val onSubtitleChange = remember(uiState) { PlanStateSetter(uiState, 4) }
            // Reading monthLayout through value subscribes this composable, so a write through the
            // matching setter recomposes the card with the new layout.
            val monthLayout = uiState.monthLayout.value
            val onMonthLayoutChange = remember(uiState) { PlanStateSetter(uiState, 5) }
            // Keyed on uiState, plan and planName. A change to any of them creates a new
            // action.
            val onPlanAction = remember(uiState, plan, planName) { MonthPlanAction(uiState, plan, planName, 0) }
            MonthPlanCard(
                plan,
                items,
                planName,
                planStatus,
                subtitle,
                onSubtitleChange,
                monthLayout,
                onMonthLayoutChange,
                onPlanAction,
                Modifier.padding(horizontal = 16.dp),
            )
        } else {
            // Uses the same horizontal padding as the card, so switching between the two does not
            // shift the content sideways.
            PlanPlaceholder(Modifier.padding(horizontal = 16.dp))
        }
    }
}
