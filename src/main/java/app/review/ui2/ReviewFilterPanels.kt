/*
 * Builds the review filter screen. filterPanel derives per-type, per-subject, per-status and
 * recent-result counts from the card list, then lays out a scrolling column of filter sections
 * followed by a start control. Each section is handed the current ReviewFilter and onFilterChange,
 * so the panel keeps no filter state of its own; the caller owns filter and randomize and passes
 * new values back in. The count of cards matching the filter is recomputed whenever cards, filter
 * or threshold change, and it is shown on the start button.
 */
package app.review.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.MemoryCard
import app.ui2.AppIcons
import components.ChipSurface
import components.ScreenBottomPadding
import components.SectionCard
import components.keyboardAwarePadding
import domain.ItemScope
import domain.MasteryStatus
import domain.ReviewAction
import domain.ReviewFilter
import domain.filterCards
import domain.recentResult
import locals.LocalAuthState

/**
 * The three mastery statuses in a fixed order: pending, reviewing, mastered.
 */
val reviewStatuses = listOf(
    MasteryStatus.Pending,
    MasteryStatus.Reviewing,
    MasteryStatus.Mastered,
)

/**
 * Whole-row toggle. The Checkbox only mirrors selected, and its onCheckedChange is null, so it
 * takes no input itself; every tap goes through the Row's clickable, and the caller flips the
 * state.
 */
@Composable
fun reviewToggleRow(
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    ChipSurface(horizontalPadding = 8.dp, verticalPadding = 8.dp) {
        Row(
            modifier = Modifier.clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = selected, onCheckedChange = null)
            content()
        }
    }
}

@Composable
fun filterPanel(
    cards: List<MemoryCard>,
    filter: ReviewFilter,
    onFilterChange: (ReviewFilter) -> Unit,
    randomize: Boolean,
    onRandomizeChange: (Boolean) -> Unit,
    onStart: () -> Unit,
    modifier: Modifier,
) {
    // Remember threshold from the signed-in user's review settings, falling back to 2 when there
    // is no user, no settings or no value. It feeds both the recent-result counts and the match
    // count, so both remember blocks list it as a key.
    val threshold = LocalAuthState.current.currentUser?.reviewSettings?.rememberThreshold ?: 2
    // Blocks keyed only on cards recompute when cards changes, not on each recomposition caused by
    // filter edits.
    val typeCounts = remember(cards) { cards.groupingBy { it.type }.eachCount() }
    val types = remember(cards) { cardTypes(cards) }
    // Cards without a subject are counted under the empty key
    val subjectCounts = remember(cards) { cards.groupingBy { it.subject?.id ?: "" }.eachCount() }
    // Distinct subjects by id, keeping the last card's subject object when ids repeat, sorted by
    // name for display.
    val subjects = remember(cards) {
        cards.mapNotNull { it.subject }.associateBy { it.id }.values.sortedBy { it.name }
    }
    val hasUnassigned = (subjectCounts[""] ?: 0) > 0
    val statusCounts = remember(cards) { cards.groupingBy { it.status }.eachCount() }
    // Counts one recent result per tracked item, or one per card when the card has no tracked
    // items; a null items list counts as empty, and null results are skipped. Example: a card with
    // three items, two of them tracked, adds up to two counts, while a card with none tracked adds
    // at most one. LinkedHashMap keeps the actions in first-seen order.
    val recentResultCounts = remember(cards, threshold) {
        val counts = LinkedHashMap<ReviewAction, Int>()
        for (card in cards) {
            val trackedItems = (card.items ?: emptyList()).filter { it.tracked }
            if (trackedItems.isEmpty()) {
                val result = recentResult(card, null, threshold)
                if (result != null) {
                    counts[result] = (counts[result] ?: 0) + 1
                }
            } else {
                for (item in trackedItems) {
                    val result = recentResult(card, item.id, threshold)
                    if (result != null) {
                        counts[result] = (counts[result] ?: 0) + 1
                    }
                }
            }
        }
        counts
    }
    // Matching always uses ItemScope.All and false, and randomize is not passed in, so the number
    // depends on the filter and threshold alone.
    val matchingCount = remember(cards, filter, threshold) {
        filterCards(cards, filter, ItemScope.All, false, threshold).size
    }
    // keyboardAwarePadding is applied after the fixed paddings and the scroll modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(top = 6.dp, bottom = ScreenBottomPadding)
            .keyboardAwarePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The type section needs at least two distinct types, since a single type leaves nothing
        // to choose. Subjects show when any card has a subject or any card lacks one. The status
        // and recent-result sections always show.
        if (types.size > 1) {
            filterSection("选择类型", AppIcons.Category, "不选即全部") {
                TypeOptions(filter, onFilterChange, types, typeCounts)
            }
        }
        if (subjects.isNotEmpty() || hasUnassigned) {
            filterSection("选择科目", AppIcons.Subject, "不选即全部") {
                SubjectOptions(filter, onFilterChange, subjects, hasUnassigned, subjectCounts)
            }
        }
        filterSection("掌握情况", AppIcons.Mastery, "挑要巩固的状态，不选即全部") {
            StatusOptions(filter, onFilterChange, statusCounts)
        }
        filterSection("最近表现", AppIcons.History, "专挑没记牢的字词重练，不选即全部") {
            RecentResultOptions(filter, onFilterChange, recentResultCounts)
        }
        startButton(matchingCount, randomize, onRandomizeChange, onStart)
    }
}

@Composable
fun startButton(
    count: Int,
    randomize: Boolean,
    onRandomizeChange: (Boolean) -> Unit,
    onStart: () -> Unit,
) {
    SectionCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The switch only reports changes; randomize lives with the caller. The button label
            // is just the match count.
            Switch(checked = randomize, onCheckedChange = onRandomizeChange)
            TextButton(onClick = onStart) {
                Text("$count")
            }
        }
    }
}

@Composable
fun filterSection(
    title: String,
    icon: ImageVector,
    hint: String,
    content: @Composable () -> Unit,
) {
    SectionCard {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description, so accessibility services read only the
                // title.
                Icon(icon, contentDescription = null)
                Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            }
            Text(hint, style = MaterialTheme.typography.bodySmall)
            content()
        }
    }
}
