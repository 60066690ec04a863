package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.LoadState
import app.data.SessionStore
import app.main.HomeActions
import app.main.LoginController
import app.navigation.AppNavigator
import app.plan.GrowthPlanCard
import app.state.CardState
import app.state.ChildState
import app.state.PlanState
import app.sync.SyncManager
import app.ui2.AppTheme
import app.ui.components.SectionHeader
import app.ui.components.StatCardRow
import app.ui2.StatItem
import com.valvito.app.R
import com.valvito.app.core.model.Mistake
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import w.d2_2

// Home screen body: child header, review stats, quick entries and the growth plan.
@Composable
fun HomeContent(
    wideLayout: Boolean,
    childState: ChildState,
    mistakes: List<Mistake>?,
    loginRequested: Boolean,
    backupInProgress: Boolean,
    loadState: LoadState,
    dueCount: Int,
    totalMistakes: Int,
    todayCount: Int,
    sessionStore: SessionStore,
    syncManager: SyncManager,
    navigator: AppNavigator,
    loginController: LoginController,
    homeActions: HomeActions,
    consolidatingCount: Int,
    masteredCount: Int,
    cardState: CardState,
    planState: PlanState,
) {
    Column(
        modifier = if (wideLayout) d2_2.c(Modifier, 1f) else Modifier,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // With no current child, name and grade are passed as null.
        HomeHeader(
            childName = childState.currentChild?.name,
            childGrade = childState.currentChild?.grade,
            loggedIn = childState.currentUser != null,
            mistakesLoaded = mistakes != null,
            loginRequested = loginRequested,
            backupInProgress = backupInProgress,
            loading = loadState.isLoading,
            dueCount = dueCount,
            totalMistakes = totalMistakes,
            todayCount = todayCount,
            onSwitchChild = { navigator.openChildPicker(sessionStore, syncManager) },
            onLogin = { loginController.requestLogin() },
            onOpenProfile = { homeActions.openProfile() },
        )
        StatCardRow(
            items = listOf(
                StatItem(dueCount.toString(), "待复习", AppTheme.colors.warning, { navigator.openReview() }),
                StatItem(consolidatingCount.toString(), "待巩固", AppTheme.colors.primary, { homeActions.openConsolidating() }),
                StatItem(masteredCount.toString(), "已掌握", AppTheme.colors.success, { homeActions.openMastered() }),
            ),
            title = null,
            loading = loadState is LoadState.Loading || mistakes == null && loadState.isLoading,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionHeader(title = "快捷", subtitle = "入口")
            val cards = cardState.cards
            // Days of the current week (Monday..Sunday) on which a mistake or card was reviewed
            val reviewedDays = remember(mistakes, cards) {
                // A mistake or card with null reviewTimes adds no days. A null list adds nothing
                // either.
                val mistakeTimes = (mistakes ?: emptyList()).flatMap { it.reviewTimes ?: emptyList() }
                val cardTimes = (cardState.cards ?: emptyList()).flatMap { it.reviewTimes ?: emptyList() }
                val allTimes = cardTimes + mistakeTimes
                // The week is fixed when this block runs. It is recomputed only when mistakes or
                // cards change, so an unchanged list keeps the earlier week after midnight on
                // Sunday.
                val now = Instant.now()
                val zone = ZoneId.systemDefault()
                // On a Monday this is that same day. On a Sunday it is the Monday six days
                // earlier.
                val weekStart: LocalDate = now.atZone(zone).toLocalDate()
                    .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                val weekEnd = weekStart.plusDays(6L)
                // Times of 0 or below are dropped before conversion. Both week bounds are
                // inclusive, and dates use the device's zone. The result holds ISO day numbers (1
                // = Monday, 7 = Sunday), so several reviews on one day count once.
                allTimes.asSequence()
                    .filter { it > 0L }
                    .map { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }
                    .filter { !it.isBefore(weekStart) && !it.isAfter(weekEnd) }
                    .map { it.dayOfWeek.value }
                    .toSet()
            }
            WeeklyReviewStrip(
                reviewedDays = reviewedDays,
                onClick = { navigator.openReviewCalendar() },
            )
            // IntrinsicSize.Max sizes the row to its tallest entry card, so cards with shorter
            // subtitles get the same row height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                EntryCard(
                    iconRes = R.drawable.home_entry_icon_cards,
                    title = "记忆卡",
                    subtitle = "生字，单词，知识点",
                    modifier = Modifier.weight(1f),
                    onClick = { homeActions.openMemoryCards() },
                )
                EntryCard(
                    iconRes = R.drawable.home_entry_icon_attribution,
                    title = "错题归因",
                    subtitle = "看清错在哪",
                    modifier = Modifier.weight(1f),
                    onClick = { navigator.openAttribution() },
                )
                EntryCard(
                    iconRes = R.drawable.home_entry_icon_subjects,
                    title = "学科档案",
                    subtitle = "这一科怎么补",
                    modifier = Modifier.weight(1f),
                    onClick = { navigator.openSubjects() },
                )
            }
        }
        // Only in the wide layout does the plan column take the remaining space by weight.
        // Otherwise it wraps its content.
        Column(
            modifier = if (wideLayout) Modifier.weight(1f) else Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionHeader(title = "成长", subtitle = "规划", action = "查看全部", onAction = { homeActions.openStudyPlan() })
            GrowthPlanCard(
                planState = planState,
                onItemClick = { homeActions.openPlanItem(it) },
                onCreatePlan = { homeActions.createPlan() },
                modifier = if (wideLayout) d2_2.c(Modifier, 1f) else Modifier,
            )
        }
    }
}
