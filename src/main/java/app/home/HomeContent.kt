/*
 * Builds the home screen from state holders the caller supplies, stacking a greeting header, a row
 * of three counts, a quick-entry section and a growth-plan section. Besides a remembered set of
 * weekday numbers it keeps no state of its own, and every count, list and login flag comes in as a
 * parameter. Taps are handed to the navigator as route strings, to homeActions, to the login
 * controller, or to startCapture with the session store and sync manager. When wideLayout is true
 * the plan column takes weight 1f, and the outer column and plan card get their modifier from
 * d2_2.c.
 */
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
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavController
import app.async.QuotaStateHolder as SyncManager
import app.exam.ChildRepository as ChildState
import app.exam.MemoryCardStore as CardState
import app.exam.StudyPlanViewModel as PlanState
import app.login.DialogHost as LoginController
import app.login.requestLogin
import app.login.PracticeState as HomeActions
import app.plans.PlanTab
import app.review.ui2.CardFace
import app.tag.model.EmptyQuery
import app.tag.model.Holder as LoadState
import app.tag.model.OfChildState
import app.tag.model.PendingLogin as SessionStore
import app.ui2.AppTheme
import app.ui2.CardUiKt.SectionHeader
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
    isLoggedIn: Boolean,
    canCapture: Boolean,
    loadState: LoadState,
    dueCount: Int,
    reviewedToday: Int,
    reviewTotal: Int,
    sessionStore: SessionStore,
    syncManager: SyncManager,
    navigator: NavController,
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
        // With no current child, name and avatar are passed as null.
        greetingHeader(
            userName = childState.currentChild?.childName,
            childAvatar = childState.currentChild?.avatarEmoji,
            childrenLoaded = childState.children != null,
            reviewsLoaded = mistakes != null,
            isLoggedIn = isLoggedIn,
            canCapture = canCapture,
            hasChild = loadState is OfChildState,
            dueCount = dueCount,
            reviewedToday = reviewedToday,
            reviewTotal = reviewTotal,
            onCapture = { startCapture(sessionStore, syncManager, navigator) },
            onLogin = { loginController.requestLogin() },
            onAddChild = { navigator.navigate("settings/family") },
        )
        // The && binds tighter than ||, so loading is true when loadState equals EmptyQuery, or
        // when loadState is an OfChildState and mistakes is still null. With mistakes null and any
        // other loadState, the counts show as passed in. The first count opens the review route,
        // and the other two only set a filter on homeActions.
        StatCardRow(
            items = listOf(
                StatItem(dueCount.toString(), "待复习", AppTheme.colors.warning, { navigator.navigate("mistakes/review") }),
                StatItem(consolidatingCount.toString(), "待巩固", AppTheme.colors.primary, { homeActions.setFilter("reviewing") }),
                StatItem(masteredCount.toString(), "已掌握", AppTheme.colors.success, { homeActions.setFilter("mastered") }),
            ),
            title = null,
            loading = loadState == EmptyQuery || mistakes == null && loadState is OfChildState,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionHeader(0, 0, currentComposer, "快捷", "入口", null, null, null)
            // The remember block below is keyed on this cards reference and on mistakes, so the
            // set is rebuilt only when one of them changes.
            val cards = cardState.cards
            // Days of the current week (Monday..Sunday) on which a mistake or card was reviewed
            val reviewedDays = remember(mistakes, cards) {
                // A mistake or card with null reviewLogs adds no days. A null list adds nothing
                // either. A mistake's notes ride in its reviewLogs as type "note" and are no review.
                val mistakeTimes = (mistakes ?: emptyList()).flatMap { it.reviewLogs ?: emptyList() }.filter { it.type != "note" }
                    .map { it.reviewedAt.toEpochMilli() }
                // Card logs are all counted, because only mistake logs drop the "note" type.
                val cardTimes = (cardState.cards ?: emptyList()).flatMap { it.reviewLogs ?: emptyList() }.map { it.reviewedAt.toEpochMilli() }
                val allTimes = cardTimes + mistakeTimes
                // The current week is taken from this instant. It stays fixed until the keys
                // change and the block runs again.
                val now = Instant.now()
                // Log days and the week bounds both use the device's default zone, so a review
                // falls on the local calendar day.
                val zone = ZoneId.systemDefault()
                // On a Wednesday this gives the Monday two days earlier. On a Monday it gives that
                // same day.
                val weekStart: LocalDate = now.atZone(zone).toLocalDate()
                    .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                // Both bounds are inclusive in the filter below, so the week runs from Monday
                // through the following Sunday.
                val weekEnd = weekStart.plusDays(6L)
                // Times of zero or below are dropped before the date conversion. Each day left
                // maps to its ISO number, 1 for Monday to 7 for Sunday, and the set removes
                // repeats, so three reviews on one Tuesday yield just {2}.
                allTimes.asSequence()
                    .filter { it > 0L }
                    .map { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }
                    .filter { !it.isBefore(weekStart) && !it.isAfter(weekEnd) }
                    .map { it.dayOfWeek.value }
                    .toSet()
            }
            // The card gets only the set of day numbers, and a tap opens the same review route as
            // the due count.
            TodayReviewCard(
                reviewedDays = reviewedDays,
                onClick = { navigator.navigate("mistakes/review") },
            )
            // The row is sized to the largest intrinsic height among the three tiles, and each
            // tile's weight(1f) gives it a third of the width.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // This tile opens the knowledge face through homeActions rather than by a route,
                // unlike the two tiles after it.
                StatTile(
                    iconRes = R.drawable.home_entry_icon_cards,
                    value = "记忆卡",
                    label = "生字，单词，知识点",
                    modifier = Modifier.weight(1f),
                    onClick = { homeActions.selectKnowledge(CardFace.Knowledge) },
                )
                StatTile(
                    iconRes = R.drawable.home_entry_icon_attribution,
                    value = "错题归因",
                    label = "看清错在哪",
                    modifier = Modifier.weight(1f),
                    onClick = { navigator.navigate("mistakes/attribution") },
                )
                StatTile(
                    iconRes = R.drawable.home_entry_icon_subjects,
                    value = "学科档案",
                    label = "这一科怎么补",
                    modifier = Modifier.weight(1f),
                    onClick = { navigator.navigate("mistakes/subjects") },
                )
            }
        }
        // This weight only takes effect in wide layout, where the plan column shares the outer
        // column's leftover height.
        Column(
            modifier = if (wideLayout) Modifier.weight(1f) else Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The header's trailing action switches homeActions to the Plans tab.
            SectionHeader(0, 0, currentComposer, "成长", "规划", "查看全部", { homeActions.selectPlan(PlanTab.Plans) }, null)
            // An item tap builds its detail route from the item's id, and the create action goes
            // to homeActions.
            GrowthPlanCard(
                planState = planState,
                onItemClick = { navigator.navigate("plans/detail/${it.id}") },
                onCreatePlan = { homeActions.createPlan() },
                modifier = if (wideLayout) d2_2.c(Modifier, 1f) else Modifier,
            )
        }
    }
}
