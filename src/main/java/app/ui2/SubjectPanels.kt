/*
 * Provides the subject tab strip and the swipeable content area that goes with it, both driven by
 * the caller's selected id and onSelect callback. subjectTabRow lays out subjectTab cells either
 * as equal-width slots or as a horizontally scrolling strip. In scrolling mode each tab's measured
 * pixel range is recorded so the selected tab can be scrolled toward the centre. subjectSwipeTabs
 * turns horizontal drags into selection of the neighbouring id. It slides the content in the
 * direction implied by the ids order.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun subjectSwipeTabs(
    ids: List<String>,
    selection: String,
    onSelect: (String) -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Horizontal swipes move the selection to the neighbouring id
    val swipeModifier = modifier.pointerInput(ids, selection) {
        // Signed sum of drag deltas for the current gesture, reset on each start; pointerInput is
        // keyed on ids and selection so onDragEnd reads current values.
        var dragTotal = 0f
        detectHorizontalDragGestures(
            onDragStart = { dragTotal = 0f },
            onDragEnd = {
                val index = ids.indexOf(selection)
                val target = when {
                    // A leftward drag past touchSlop moves to the next id, a rightward one to the
                    // previous. If selection is not in ids, index is -1, so a left swipe selects
                    // ids[0] and a right swipe targets -2 and does nothing.
                    dragTotal < -viewConfiguration.touchSlop -> index + 1
                    dragTotal > viewConfiguration.touchSlop -> index - 1
                    else -> index
                }
                if (target != index) {
                    // getOrNull ignores swipes past either end of the list.
                    ids.getOrNull(target)?.let(onSelect)
                }
            },
            onHorizontalDrag = { _, amount -> dragTotal += amount },
        )
    }

    // Direction compares list positions: a move to a later id slides new content in from the right
    // and old out to the left. The content lambda ignores its state argument, so both slots render
    // the caller's content().
    AnimatedContent(
        targetState = selection,
        modifier = swipeModifier,
        transitionSpec = {
            val direction = if (ids.indexOf(targetState) >= ids.indexOf(initialState)) 1 else -1
            slideInHorizontally { width -> width * direction } togetherWith
                slideOutHorizontally { width -> -width * direction }
        },
        contentAlignment = Alignment.TopStart,
        label = "subjectSwipe",
    ) { _ ->
        content()
    }
}

@Composable
fun subjectTabRow(
    items: List<SubjectTabItem>,
    selection: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = screenHorizontalPadding(),
    equalWidth: Boolean = false,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Only scrolled in the non-equal-width layout.
    val scrollState = rememberScrollState()
    // Horizontal pixel extent of each tab, keyed by id
    val tabRanges = remember { mutableStateMapOf<String, IntRange>() }
    // Width of the scrolling viewport; stays 0 until the first onSizeChanged.
    val viewportWidth = remember { mutableIntStateOf(0) }
    val selectedRange = tabRanges[selection]

    // Re-runs whenever the selection, its measured range or the viewport width changes, so
    // centring still happens once layout reports after selection.
    LaunchedEffect(selection, selectedRange, viewportWidth.intValue) {
        if (!equalWidth && selectedRange != null) {
            val tabWidth = selectedRange.last - selectedRange.first
            // Scroll offset that centres the tab, e.g. range 300..400 in a 360px viewport: 300 -
            // (360 - 100) / 2 = 170. coerceIn keeps edge tabs pinned to the start or end instead
            // of overscrolling.
            val target = selectedRange.first - (viewportWidth.intValue - tabWidth) / 2
            scrollState.animateScrollTo(target.coerceIn(0, scrollState.maxValue))
        }
    }

    Box(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Equal-width tabs fill the row without scrolling; otherwise the strip takes the row's
            // width by weight and scrolls inside it.
            val tabsModifier = if (equalWidth) {
                Modifier.fillMaxWidth()
            } else {
                Modifier
                    .weight(1f)
                    .onSizeChanged { viewportWidth.intValue = it.width }
                    .horizontalScroll(scrollState)
            }

            Row(
                tabsModifier.padding(horizontal = horizontalPadding),
                horizontalArrangement = if (equalWidth) Arrangement.Start else Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                items.forEach { item ->
                    val tab = @Composable {
                        Box(
                            Modifier.onGloballyPositioned { coordinates ->
                                val start = coordinates.positionInParent().x.toInt()
                                // The end is start + width, so last - first gives the tab width
                                // used for centring.
                                tabRanges[item.id] = start..(start + coordinates.size.width)
                            },
                        ) {
                            subjectTab(
                                tab = item,
                                selected = item.id == selection,
                                onClick = { onSelect(item.id) },
                            )
                        }
                    }
                    // Each tab gets an equal weight slot and sits bottom-centred in it.
                    if (equalWidth) {
                        Box(Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
                            tab()
                        }
                    } else {
                        tab()
                    }
                }
            }
        }

        // Overlaid at the bottom-end corner above the divider, over the tab strip rather than
        // beside it.
        if (trailing != null) {
            Box(Modifier.align(Alignment.BottomEnd).padding(end = horizontalPadding, bottom = 9.dp)) {
                trailing()
            }
        }

        // Full-width divider drawn after the tabs, so it paints over their bottom edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(dividerThickness)
                .background(MaterialThemeHolder.current.outlineVariant),
        )
    }
}

@Composable
fun subjectTab(
    tab: SubjectTabItem,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Accent for the selected count and underline, falling back to the theme primary when the item
    // has no colour.
    val base = tab.color ?: MaterialThemeHolder.current.primary
    val labelColor by animateColorAsState(
        if (selected) MaterialThemeHolder.current.onSurface else MaterialThemeHolder.current.onSurfaceVariant,
        tabAnimationSpec(0.2f),
        label = "subjectTabName",
    )
    // Unselected counts use onSurfaceVariant at 60% alpha.
    val countColor by animateColorAsState(
        if (selected) base else MaterialThemeHolder.current.onSurfaceVariant.copy(alpha = 0.6f),
        tabAnimationSpec(0.2f),
        label = "subjectTabCount",
    )
    val indicator by animateColorAsState(
        if (selected) base else Color.Transparent,
        tabAnimationSpec(0.2f),
        label = "subjectTabUnderline",
    )

    // IntrinsicSize.Min sizes the column to its label row, so the fillMaxWidth underline matches
    // the text width.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            Modifier.padding(top = tabEndPadding, bottom = tabStartPadding),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                tab.name,
                color = labelColor,
                style = textStyle(15f, if (selected) FontWeight.Bold else FontWeight.Medium),
            )
            // countLabel takes precedence over the numeric count; with neither, no count text is
            // shown.
            val count = tab.countLabel ?: tab.count?.toString()
            if (count != null) {
                Text(count, color = countColor, style = textStyle(12f, FontWeight.Normal))
            }
        }
        // Always laid out and only made transparent when unselected, so selection never changes
        // tab height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.5.dp)
                .background(indicator, CircleShape),
        )
    }
}

/**
 * Used as the top padding (17dp) of the label row in subjectTab, with tabStartPadding (13dp) below
 * it.
 */
val tabEndPadding = 17.dp
val tabStartPadding = 13.dp
