/*
 * Fills a lazy list with the plan screen: a chips row, the plan overview, then one section chosen
 * by viewMode. It is passed where a LazyListScope builder is expected, and invoke adds items with
 * fixed keys so the list keeps item identity across recompositions. The same plan, subjects,
 * planName, planStatus and uiState are forwarded to whichever section is shown. The week and month
 * sections are further gated by isWeekMode inside their own composables.
 */
package app.studyplan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.exam.StudyPlanRepository
import app.studyplan.calendar.WeekPlanContentScaffold
import app.studyplan.outline.OutlineContent
import app.tag.model.PendingLogin
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.feature.print.PdfExporter

/**
 * Apart from the MutableState holders inside uiState and the three date states, invoke reads only
 * these captured values. New data therefore reaches the list only through a new instance.
 */
class PlanListContent2(
    private val viewMode: GoalKind,
    private val uiState: PlanUiState,
    private val plan: StudyPlan?,
    private val planName: String,
    private val isEditable: Boolean,
    private val onAdd: () -> Unit,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val items: List<StudyPlanItem>,
    private val subjects: List<StudyPlanSubject>,
    private val printer: PdfExporter,
    private val onSave: () -> Unit,
    private val onSelect: (String?) -> Unit,
    private val onDismiss: () -> Unit,
    private val isWeekMode: Boolean,
    private val planStatus: StudyPlanRepository,
    private val weekPager: PlanHeader,
    private val monthPager: PendingLogin,
    private val weekTitle: String,
    private val monthTitle: String,
    private val outlineItems: ArrayList<StudyPlanItem>,
    private val outlineTitle: String,
    private val startDate: MutableState<Any?>,
    private val endDate: MutableState<Any?>,
    private val dueDate: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * The "chips" and "plan" items come before the mode section. They keep their position and
     * remembered state when viewMode changes.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "chips") {
            app.plan.ui.ScreenContent(viewMode, uiState)
        }
        scope.item(key = "plan") {
            app.studyplan.overview.PlanListContent(
                plan,
                planName,
                viewMode,
                isEditable,
                onAdd,
                onEdit,
                onDelete,
                items,
                subjects,
                printer,
                onSave,
                onSelect,
                onDismiss,
            )
        }
        // At most one section item is added per call, with a key naming the mode. Switching
        // viewMode replaces that item instead of reusing its remembered state.
        when (viewMode) {
            // PlanSheetContent2 is built with its nine-argument constructor, which selects branch
            // 0, and is invoked at once. isWeekMode becomes its isWeekView flag and weekTitle its
            // caption.
            GoalKind.Week -> scope.item(key = "week") {
                PlanSheetContent2(
                    isWeekMode,
                    plan,
                    subjects,
                    planName,
                    planStatus,
                    weekPager,
                    monthPager,
                    weekTitle,
                    uiState,
                )()
            }
            // The flag passed as showMonth is isWeekMode. The same flag decides card or
            // placeholder in both the week and month sections.
            GoalKind.Month -> scope.item(key = "month") {
                MonthPlanContent(
                    isWeekMode,
                    plan,
                    subjects,
                    planName,
                    planStatus,
                    monthTitle,
                    uiState,
                )()
            }
            // The calendar and outline sections take no isWeekMode flag and receive monthPager
            // directly.
            GoalKind.Calendar -> scope.item(key = "calendar") {
                WeekPlanContentScaffold(
                    plan,
                    subjects,
                    planName,
                    planStatus,
                    monthPager,
                )
            }
            // startDate, endDate and dueDate are handed over as MutableState. Any write made
            // through them is visible to the caller that owns them.
            GoalKind.Outline -> scope.item(key = "outline") {
                OutlineContent(
                    plan,
                    outlineItems,
                    outlineTitle,
                    subjects,
                    planName,
                    planStatus,
                    startDate,
                    monthPager,
                    endDate,
                    dueDate,
                )
            }
        }
    }
}
