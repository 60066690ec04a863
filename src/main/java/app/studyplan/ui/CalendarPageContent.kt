/*
 * Renders a plan's subjects as swipeable pages, with a tab strip and a weekly task list per
 * subject. The constructor used fixes mode: with the subjects-first argument order, Body draws its
 * own pager, and with the dayState-first order, Body and Week hand off to the model's composables.
 * SubjectTabs and the pager share one PagerState, so a tab tap scrolls the pager and the current
 * page picks the selected tab. Each page filters the model's week plan by subject and lays it out
 * through TaskSection rows, with DayHeader and TabLabel in the header column.
 */
package app.studyplan.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui2.AppTheme
import design.AppType
import app.ui2.SubjectColors
import design.TabItem
import design.TabStrip
import kotlinx.coroutines.launch
import model.StudyPlanModel
import plan.WeekDay

/**
 * Pager content for the plan's subjects: a tab strip, one page per subject with its pool
 * tasks and weekday sections.
 */
class CalendarPageContent {
    /** 1 for the built-in subject pager, 0 when the pages are rendered by [dayState]. */
    val mode: Int
    val subjects: List<SubjectTab>
    val dayState: StudyPlanModel
    val pager: PagerState

    /**
     * This argument order (subjects first) gives mode 1, so Body renders its own pager of TaskList
     * pages.
     */
    constructor(subjects: List<SubjectTab>, dayState: StudyPlanModel, pager: PagerState) {
        mode = 1
        this.subjects = subjects
        this.dayState = dayState
        this.pager = pager
    }

    /** Label of one weekday, with a spoken description of its date and state. */
    @Composable
    fun DayHeader(day: WeekDay, isToday: Boolean) {
        // The index assumes dayOfWeek counts from 1, so day 1 reads labels[0]. Any value outside
        // 1..labels.size throws.
        val weekdayName = Weekdays.labels[day.dayOfWeek - 1]
        val builder = StringBuilder()
        // The spoken description always starts with the name and formatted date. The two suffixes
        // below are added only for today and for days outside the plan.
        builder.append(weekdayName + " " + Weekdays.format(day.date))
        if (isToday) {
            builder.append("\uff0c\u4eca\u5929")
        }
        if (!day.inPlan) {
            builder.append("\uff0c\u4e0d\u5728\u89c4\u5212\u5185")
        }
        val description = builder.toString()
        // The accent colour marks today; every other day uses the primary text colour.
        val color = if (isToday) AppTheme.colors.accent else AppTheme.colors.textPrimary
        TabLabel(weekdayName, color, description) {
            DayMarker(day, isToday)
        }
    }

    @Composable
    fun Body(modifier: Modifier) {
        // Mode 0 comes only from the dayState-first constructor. Every other value, which in
        // practice is 1, takes the built-in pager branch.
        when (mode) {
            0 -> dayState.SubjectPager(subjects, pager)
            else -> Column(Modifier.fillMaxWidth()) {
                // Keying pages by subject id ties page state to the subject rather than to its
                // position. The ids must therefore be distinct across subjects. animateContentSize
                // animates the pager's height as pages of different lengths come into view.
                HorizontalPager(
                    state = pager,
                    modifier = Modifier.fillMaxWidth().animateContentSize(),
                    pageSpacing = 16.dp,
                    verticalAlignment = Alignment.Top,
                    key = { page -> subjects[page].id },
                ) { page ->
                    TaskList(subjects[page])
                }
                Spacer(Modifier.height(4.dp))
            }
        }
    }

    /** A title above a fixed-size box; the whole column reads as [description] to accessibility. */
    @Composable
    fun TabLabel(title: String, color: Color, description: String, content: @Composable () -> Unit) {
        // clearAndSetSemantics drops the semantics of the title and marker, so accessibility reads
        // only the combined description.
        Column(
            modifier = Modifier.clearAndSetSemantics { contentDescription = description },
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = color,
                softWrap = false,
                maxLines = 1,
                style = AppType.style(13.0f, FontWeight.SemiBold),
            )
            // The fixed box size keeps every marker the same footprint, so labels line up from day
            // to day.
            Box(
                modifier = Modifier.size(PlanLayout.labelWidth, PlanLayout.labelHeight),
                contentAlignment = Alignment.Center,
            ) {
                content()
            }
        }
    }

    @Composable
    fun Week(modifier: Modifier) {
        // The model draws the weekly panel from the same subjects and pager state.
        dayState.SubjectPanel(subjects, pager, modifier)
    }

    @Composable
    fun SubjectTabs(modifier: Modifier) {
        val scope = rememberCoroutineScope()
        // Falls back when no subject sits at the current page, for example when the list is empty.
        val selectedId = subjects.getOrNull(pager.currentPage)?.id ?: ""
        val items = subjects.map { tab ->
            val total = tab.total
            // Subjects with an id are coloured by their label; tabs without one get the colour for
            // a null key. The badge appears only when total is positive, e.g. done 3 of 5 shows
            // "3/5".
            TabItem(
                tab.id,
                tab.label,
                color = SubjectColors.forKey(if (tab.subjectId != null) tab.label else null),
                badge = if (total > 0) "${tab.done}/$total" else null,
            )
        }
        TabStrip(
            items,
            selectedId,
            { id: String ->
                scope.launch { pager.animateScrollToPage(subjects.indexOfFirst { it.id == id }) }
            },
            Modifier,
            16.dp,
        )
    }

    /** One subject's page: its pool tasks first, then a section per weekday. */
    @Composable
    fun TaskList(tab: SubjectTab) {
        val model = dayState
        // Requires the model's state to be a WeekPlanState; any other state makes this cast throw.
        val plan = (model.state as WeekPlanState).plan
        val today = model.today
        // A tab with a null subjectId matches tasks whose subjectId is also null.
        val poolEntries = plan.pool.filter { it.task.subjectId == tab.subjectId }
        val days = plan.days.map { day ->
            day to (day.extraItems + day.items).filter { it.task.subjectId == tab.subjectId }
        }
        // The empty message shows only when the pool and every day are empty. Otherwise every day
        // gets a section, even days with no tasks.
        if (poolEntries.isEmpty() && days.all { it.second.isEmpty() }) {
            Text(
                text = "\u8fd9\u4e2a\u5b66\u79d1\u672c\u5468\u6ca1\u6709\u4efb\u52a1",
                modifier = Modifier.fillMaxWidth().padding(vertical = 22.dp),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppType.style(14.0f, FontWeight.SemiBold),
            )
            return
        }
        Column(Modifier.fillMaxWidth()) {
            if (poolEntries.isNotEmpty()) {
                val openCount = StudyPlanModel.openCount(poolEntries)
                TaskSection(
                    header = { PoolHeader(openCount, dayState) },
                    body = { PoolTasks(poolEntries, dayState) },
                )
            }
            days.forEachIndexed { index, (day, items) ->
                // Divider between sections; the first day has none when there is no pool section.
                if (index > 0 || poolEntries.isNotEmpty()) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp),
                        thickness = AppTheme.dividerThickness,
                        color = AppTheme.colors.divider,
                    )
                }
                // Days outside the plan stay visible but are dimmed to 35% opacity.
                TaskSection(
                    modifier = Modifier.alpha(if (day.inPlan) 1.0f else 0.35f),
                    header = { DayHeader(day, day.date == today) },
                    body = { DayTasks(day, items, today, dayState) },
                )
            }
        }
    }

    /** A row with a fixed-width header column and the body filling the rest. */
    @Composable
    fun TaskSection(
        modifier: Modifier = Modifier,
        header: @Composable () -> Unit,
        body: @Composable () -> Unit,
    ) {
        Row(
            modifier = modifier.fillMaxWidth().padding(start = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The header column has the same labelWidth as the TabLabel box, so headers align
            // across all sections.
            Box(
                modifier = Modifier.width(PlanLayout.labelWidth).padding(vertical = 10.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                header()
            }
            // The body takes whatever width remains after the header column.
            Box(Modifier.weight(1.0f)) {
                body()
            }
        }
    }

    /**
     * This argument order (dayState first) gives mode 0, so Body hands the pager to the model.
     */
    constructor(dayState: StudyPlanModel, subjects: List<SubjectTab>, pager: PagerState) {
        mode = 0
        this.dayState = dayState
        this.subjects = subjects
        this.pager = pager
    }
}
