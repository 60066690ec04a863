/*
 * Draws the drag-and-drop scheduling overlay for a study plan: while a drag is active, PlanScreen
 * slides in a bottom PendingSection and draws a floating WeekCard that follows the pointer.
 * PendingSection lays out one drop slot for pending items and one per day of the week, and each
 * PlanCard registers its on-screen bounds with the shared PlanHeader through withDropTarget.
 * Draggable elements attach withDragHandler, which passes pointer events to handleWeekCardDrag.
 * The PlanHeader then holds the active drag, the hovered slot and the target bounds that these
 * composables read while recomposing.
 */
package app.studyplan.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.study.PendingSlot
import app.study.PlanList
import app.study.Weekday
import app.ui2.AppIcons
import app.ui2.Dimens
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.appColors
import app.ui2.cardShadow
import com.valvito.app.core.model.StudyPlan

/**
 * Indexed by dayOfWeek - 1, so it expects dayOfWeek values 1 through 7, Monday first; any other
 * value throws an index exception in PendingSection.
 */
val weekdayNames = listOf(
    "周一",
    "周二",
    "周三",
    "周四",
    "周五",
    "周六",
    "周日",
)

/**
 * Defaults to null when no provider sets it; as a static local, providing a new value recomposes
 * the whole subtree below the provider rather than only the readers.
 */
val LocalPlanDragController = staticCompositionLocalOf<PlanHeader?> { null }

@Composable
fun PlanCard(
    header: PlanHeader,
    meta: PlanMeta,
    detail: PlanDetail,
    weekday: PlanList,
    title: String,
    subtitle: String?,
    modifier: Modifier,
) {
    // A slot counts as focused only when the detail allows dropping this meta into it; unfocused
    // slots fade to 0.4 alpha unless they are the item's own origin slot.
    val focused = detail.canDrop(meta, weekday)
    // Highlighted while a drag hovers over this slot
    val isToday = focused && header.hoverSlot.value == weekday
    val isDay = subtitle == detail.today
    // Despite its name, border is the text and icon colour: white on a hovered slot, primary on
    // the current date, textPrimary otherwise.
    val border = when {
        isToday -> Color.White
        isDay -> appColors().primary
        else -> appColors().textPrimary
    }
    val shape = RoundedCornerShape(Dimens.slotCornerRadius)

    Column(
        modifier = modifier
            .withDropTarget(header, weekday, true)
            .alpha(if (!focused && meta.origin != weekday) 0.4f else 1f)
            .background(
                color = if (isToday) appColors().primary else appColors().cardBackground,
                shape = shape,
            )
            .heightIn(min = 48.dp)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = border,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyles.of(
                if (subtitle == null) 11.5f else 13f,
                SpecDefaults.titleWeight,
            ),
        )
        if (subtitle != null) {
            Text(
                text = formatMonthDay(subtitle),
                color = border,
                maxLines = 1,
                style = TextStyles.of(
                    10f,
                    FontWeight.SemiBold,
                ),
            )
        } else {
            Icon(
                imageVector = AppIcons.pending,
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = border,
            )
        }
    }
}

@Composable
fun PendingSection(
    header: PlanHeader,
    meta: PlanMeta,
    detail: PlanDetail,
    topPadding: Float,
) {
    val shape = RoundedCornerShape(Dimens.panelCornerRadius)
    // Clears the pending-area bounds when the section leaves composition or the header changes, so
    // the controller stops using stale bounds.
    DisposableEffect(header) {
        onDispose { header.clearPendingBounds() }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .onGloballyPositioned { header.updatePendingBounds(it.boundsInRoot()) }
            .padding(horizontal = 12.dp)
            .padding(bottom = (8f + topPadding).dp)
            .cardShadow(shape)
            .background(appColors().panelBackground, shape)
            .padding(10.dp)
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "拖到下方任一格，即可排入当天或移回待安排",
            color = appColors().textHint,
            style = TextStyles.of(
                11.5f,
                FontWeight.SemiBold,
            ),
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every slot, including this pending one, uses weight 1f, so the row splits its width
            // into equal columns.
            PlanCard(
                header = header,
                meta = meta,
                detail = detail,
                weekday = PendingSlot,
                title = "待安排",
                subtitle = null,
                modifier = Modifier.weight(1f),
            )

            for (day in detail.week.days) {
                val weekday = Weekday(day.dayOfWeek)
                PlanCard(
                    header = header,
                    meta = meta,
                    detail = detail,
                    weekday = weekday,
                    title = weekdayNames[day.dayOfWeek - 1].takeLast(1),
                    subtitle = day.date,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
fun BoxScope.PlanScreen(
    controller: PlanHeader,
    plan: StudyPlan,
    today: String,
    topInset: Float,
) {
    // The holder records this full-size box's coordinates; previewOffset reads them to place the
    // floating card relative to the screen box.
    val holder = remember { PlanHolder() }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .matchParentSize()
            .onGloballyPositioned { holder.layoutCoordinates = it },
    ) {
        val pending = controller.activeDrag
        // Keeps the last dragged item so the section can finish its exit animation
        val visiblePending = remember { mutableStateOf<PlanMeta?>(null) }
        // Writing to the state during composition only happens while a drag is active, so the last
        // meta remains after the drag ends.
        if (pending != null) {
            visiblePending.value = pending.meta
        }
        val showCard = pending != null
        AnimatedVisibility(
            visible = showCard,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            val activeMeta = visiblePending.value
            if (activeMeta != null) {
                PendingSection(
                    header = controller,
                    meta = activeMeta,
                    detail = remember(plan, today) { PlanDetail(plan, today) },
                    topPadding = topInset,
                )
            }
        }

        // Drawn after the section inside the same Box, so the floating card renders above it.
        if (pending != null) {
            val shape = RoundedCornerShape(Dimens.dragCardCornerRadius)
            WeekCard(
                look = pending.card,
                modifier = Modifier
                    .offset { controller.previewOffset(holder, pending) }
                    .width(with(density) { pending.size.width.toDp() })
                    .cardShadow(shape)
                    .background(appColors().floatingBackground, shape)
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .alpha(0.96f)
                    .semantics { traversalIndex = 1f },
            )
        }
    }
}

/**
 * Reads the month from the sixth and seventh characters and the day from the last two, dropping
 * leading zeros: a value with "03" in those places and ending in "07" gives "3/7"; non-numeric
 * parts become 0.
 */
fun formatMonthDay(day: String): String {
    val month = day.drop(5).take(2).toIntOrNull() ?: 0
    return "$month/${day.takeLast(2).toIntOrNull() ?: 0}"
}

@Composable
fun Modifier.withDragHandler(
    controller: PlanHeader,
    meta: PlanMeta?,
    card: WeekCardLook?,
): Modifier {
    // Without a meta the modifier is returned unchanged and no drag handling or state is attached.
    if (meta == null) return this

    val hapticFeedback = LocalHapticFeedback.current
    // rememberUpdatedState lets the pointer coroutine, keyed only on controller, read the latest
    // meta and card without restarting the gesture.
    val currentMeta = rememberUpdatedState(meta)
    val currentCard = rememberUpdatedState(card)
    val holder = remember { PlanHolder() }

    return onGloballyPositioned { holder.layoutCoordinates = it }
        .pointerInput(controller) {
            handleWeekCardDrag(holder, hapticFeedback, controller, currentMeta, currentCard)
        }
}

@Composable
fun Modifier.withDropTarget(
    controller: PlanHeader,
    weekday: PlanList,
    isPending: Boolean = false,
): Modifier {
    // When the element leaves composition or any key changes, the old weekday target is removed
    // from the controller.
    DisposableEffect(controller, weekday, isPending) {
        onDispose { controller.removeDropTarget(weekday) }
    }
    // Bounds are re-sent on every global position change, so scrolling or relayout keeps the
    // controller's hit areas current.
    return onGloballyPositioned {
        controller.updateDropTarget(weekday, it.boundsInRoot(), isPending)
    }
}
