/*
 * Draws the study plan page inside a Box: a header picked by the card mode, then a loading, plan
 * or empty body, with the reschedule, printing and toast layers stacked on top. When a plan is
 * loaded it builds subject tabs with task counts. It then settles the view mode and week and month
 * anchors, taking filterState values first and computed defaults second. From these it assembles
 * the week and month sections and passes everything to studyPlanSections inside a LazyColumn. The
 * three MutableState parameters go down unchanged, so the nested content reads and writes them.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject
import com.valvito.app.feature.print.PdfExporter
import app.actions.PlanActions
import app.exam.StudyPlanRepository
import app.study.PlanPeriod
import app.study.addDays
import app.study.defaultAnchorDate
import app.study.periodTasks
import app.study.subjectTasks
import app.study.weekDates
import app.study.weekPlanStatus
import app.study.weekStartOf
import app.study.weeksInMonth
import app.ui2.BottomNavHeight
import app.ui2.CenteredContent
import app.ui2.ContentBottomPadding
import app.ui2.PageTitleBar
import app.ui2.PrintingOverlay
import app.ui2.SubjectTabItem
import app.ui2.SurfaceStyle
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.bottomNavPadding
import app.ui2.pageBackground
import app.ui2.pageSurface
import app.ui2.subjectColor

@Composable
fun StudyPlanContent2(
    modifier: Modifier,
    compact: Boolean,
    studyPlan: StudyPlan?,
    printState: PdfExporter,
    snackbarState: ToastState,
    layoutMode: CardMode,
    topBar: () -> Unit,
    loadingState: StudyPlanRepository,
    subjects: List<Subject>,
    selectedDate: String,
    filterState: PlanUiState,
    navigator: PlanRescheduler,
    onAddTask: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenReview: () -> Unit,
    onOpenHistory: () -> Unit,
    onSelectDate: (String) -> Unit,
    onToggleMode: () -> Unit,
    actions: PlanActions,
    selectedSubject: MutableState<String>,
    selectedWeek: MutableState<String?>,
    selectedTab: MutableState<String?>,
) {
    Box(modifier.fillMaxSize()) {
        // Compact mode leaves out the page background and the status bar inset, so the surrounding
        // container supplies them.
        val columnModifier = if (compact) {
            Modifier.fillMaxSize()
        } else {
            Modifier.fillMaxSize().pageBackground().windowInsetsPadding(WindowInsets.statusBars)
        }
        Column(columnModifier) {
            // Branches on the enum's ordinal rather than its constants, so reordering CardMode
            // changes which header appears; ordinal 1 shows no header and any ordinal past 2
            // throws.
            when (layoutMode.ordinal) {
                0 -> PageTitleBar(
                    "学习计划",
                    topBar,
                    Modifier.padding(horizontal = 16.dp).padding(top = 6.dp),
                )
                1 -> {}
                2 -> PlanHeaderBar(topBar)
                else -> throw NoWhenBranchMatchedException()
            }

            // Loading is checked before the plan, so a plan that is already present stays hidden
            // while isLoading is true.
            if (loadingState.isLoading.value) {
                CenteredContent {
                    PlanLoadingContent(compact, topBar)
                }
            } else if (studyPlan != null) {
                // 学科列表（带任务数统计）
                var subjectItems: List<SubjectTabItem> = studyPlan.subjects.map { planSubject ->
                    val subject = subjects.firstOrNull { it.id == planSubject.subjectId }
                    // A plan subject with no matching id in subjects gets the generic name, and
                    // because subjectColor takes the name, all such subjects share one colour.
                    val name = subject?.name ?: "学科"
                    val key = planSubject.subjectId
                    SubjectTabItem(key, name, subjectTasks(studyPlan, key).size, subjectColor(name))
                }
                val generalTasks = subjectTasks(studyPlan, null)
                if (generalTasks.isNotEmpty()) {
                    // Tasks with no subject (subjectTasks called with null) get a synthetic
                    // "__general" tab, appended last and only when at least one such task exists.
                    subjectItems = subjectItems +
                        SubjectTabItem("__general", "通用任务", generalTasks.size, subjectColor(null))
                }

                // Keep the chosen subject only while it is still in the list
                val activeSubject = if (subjectItems.any { it.key == selectedSubject.value }) {
                    selectedSubject.value
                } else {
                    // With no tabs at all the active key becomes the empty string; the corrected
                    // value is used only for this pass and is not written back to selectedSubject.
                    subjectItems.firstOrNull()?.key ?: ""
                }

                val anchorDate = defaultAnchorDate(studyPlan, selectedDate)
                // Keyed only on the plan id, so the default is chosen once per plan and a later
                // change of selectedDate does not re-pick it. Week wins when both periods have
                // tasks, and Week is also the fallback when neither does.
                val defaultViewMode = remember(studyPlan.id) {
                    if (periodTasks(studyPlan, selectedDate, PlanPeriod.Weekly).size > 0) {
                        PlanViewMode.Week
                    } else if (periodTasks(studyPlan, selectedDate, PlanPeriod.Monthly).size > 0) {
                        PlanViewMode.Month
                    } else {
                        PlanViewMode.Week
                    }
                }
                // A null in filterState means no explicit choice, so the computed default or the
                // anchor date is used.
                val viewMode = filterState.viewMode.value ?: defaultViewMode
                val weekAnchor = filterState.weekAnchor.value ?: anchorDate
                val monthAnchor = filterState.monthAnchor.value ?: anchorDate

                // Recomputed only when studyPlan or selectedDate changes.
                val hasPeriodTasks = remember(studyPlan, selectedDate) {
                    PlanPeriod.entries.any { periodTasks(studyPlan, selectedDate, it).size > 0 }
                }
                val weekStart = weekStartOf(weekAnchor)
                // weekPlanStatus is evaluated again only when the plan, the start of the anchored
                // week or the selected date changes.
                val hideWeekPlan = remember(studyPlan, weekStart, selectedDate) {
                    shouldHideWeekPlan(weekPlanStatus(studyPlan, selectedDate, weekStart))
                }

                val sections: List<PlanSection> = if (!hasPeriodTasks) {
                    emptyList()
                } else {
                    val weekLayout = filterState.weekLayout.value
                    // take(7) keeps the year-month prefix of a yyyy-MM-dd string, which is also
                    // how isCurrentMonth and monthKey compare months.
                    val month = monthAnchor.take(7)
                    val isMonthMode = viewMode == PlanViewMode.Month
                    // Any layout other than Subject, including null, falls back to Day.
                    val effectiveLayout = if (weekLayout == WeekLayout.Subject) WeekLayout.Subject else WeekLayout.Day
                    // Plain string comparison orders zero-padded yyyy-MM-dd dates correctly, so
                    // this tests whether selectedDate lies in weekStart through weekStart plus 6
                    // days.
                    val isCurrentWeek = weekStart <= selectedDate && selectedDate <= addDays(6, weekStart)
                    val isCurrentMonth = selectedDate.take(7) == month
                    // In week mode the month comes from weekStart plus 3 days. In a seven-day week
                    // that day's month holds at least four of the days, so a week crossing a month
                    // boundary counts toward its majority month.
                    val monthKey = if (isMonthMode) month else addDays(3, weekStart).take(7)
                    val monthWeeks = weeksInMonth(studyPlan, monthKey)
                    // The last two characters of yyyy-MM give the month number, so "05" becomes 5;
                    // anything unparsable gives 0.
                    val monthNumber = monthKey.takeLast(2).toIntOrNull() ?: 0
                    buildList {
                        if (!hideWeekPlan) {
                            val title = if (isCurrentWeek) "本周周计划" else "当周周计划"
                            add(PlanSection(title, WeekPlansBlock(weekDates(weekStart), effectiveLayout)))
                        }
                        val monthTitle = if (isCurrentMonth) "本月完成情况" else "当月完成情况"
                        add(PlanSection(monthTitle, MonthProgressBlock(month)))
                        // Skip the month list when it would only repeat the week shown above
                        val onlyCurrentWeek = monthWeeks.size == 1 && monthWeeks.first() == weekStart && !hideWeekPlan
                        if (monthWeeks.isNotEmpty() && !onlyCurrentWeek) {
                            val title = "$monthNumber 月全部 ${monthWeeks.size} 周周计划"
                            // In month mode the month list uses the Day layout whatever weekLayout
                            // is set to.
                            val layout = if (isMonthMode) WeekLayout.Day else effectiveLayout
                            add(PlanSection(title, WeekPlansBlock(monthWeeks, layout)))
                        }
                    }
                }

                // Fullscreen draws the list straight on the page; the other modes wrap it in a
                // card surface.
                val surfaceModifier = if (layoutMode == CardMode.Fullscreen) {
                    Modifier
                } else {
                    Modifier.pageSurface(SurfaceStyle.Card, 0)
                }
                val topPadding = if (compact) 8.dp else 16.dp
                val bottomPadding = if (compact) bottomNavPadding() else ContentBottomPadding

                LazyColumn(
                    modifier = Modifier.fillMaxSize().then(surfaceModifier)
                        .onGloballyPositioned { navigator.onContainerPositioned(it) },
                    contentPadding = PaddingValues(top = topPadding, bottom = bottomPadding),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Arguments are passed by position, so their order must match the
                    // studyPlanSections parameter list exactly.
                    studyPlanSections(
                        viewMode, filterState, studyPlan, selectedDate, compact,
                        onAddTask, onOpenSettings, onOpenReview, sections, subjects,
                        printState, onOpenHistory, onSelectDate, onToggleMode, hasPeriodTasks,
                        loadingState, navigator, actions, weekAnchor, monthAnchor,
                        subjectItems, activeSubject, selectedSubject, selectedWeek, selectedTab,
                    )
                }
            } else {
                EmptyPlanState(compact)
            }
        }

        if (studyPlan != null) {
            // Declared after the Column in the Box, so it draws above the list; in compact mode it
            // sits one dp above the bottom navigation height.
            RescheduleOverlay(
                navigator,
                studyPlan,
                selectedDate,
                if (compact) BottomNavHeight + 1.dp else 0.dp,
            )
        }
        // These two layers come last so they cover everything, and they are shown whether or not a
        // plan exists.
        PrintingOverlay(printState.statusMessage.value)
        ToastHost(snackbarState)
    }
}
