/*
 * Runs a flashcard review session in Compose and then shows its results. ReviewContent holds the
 * session state (current index, whether the answer shows, a busy flag and a ReviewTally of
 * ratings) and steps through the caller's deck one card at a time. FlipCard turns each card
 * between question and answer, the rating buttons add to the tally and report through onReview,
 * and a short delay moves on to the next card. Once the index passes the last card, the same
 * composable swaps to ReviewSummary, which works out a remembered percentage from the tally and
 * lays it out in a wide or a compact form with a ring, bars and headline text. ReviewHistory and
 * the color, icon and label helpers at the end are lookups keyed by RecallResult that the other
 * screens share.
 */
package app.memory.mascot

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.memory.data.RecallResult
import app.memory.data.ReviewLog
import app.memory.ui.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.memory.ui.Corners
import app.memory.ui.LocalWideLayout
import app.memory.ui.PrimaryButton
import app.memory.ui.SecondaryButton
import app.memory.ui.appTextStyle
import app.memory.ui.pressableClick
import app.memory.ui.rgbColor
import app.memory.ui.ruledPaper
import app.memory.ui.softShadow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns one card about its vertical axis with a spring. The front shows while the rotation is at
 * most 90 degrees and the back after that. Both faces share one paper background, shadow and
 * border, so only the content swaps at the midpoint of the turn.
 */
@Composable
fun FlipCard(
    flipped: Boolean,
    modifier: Modifier,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit
) {
    // The target is only ever 0 or 180, so toggling flipped in the middle of a turn springs back
    // from the current angle instead of jumping.
    val rotation by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 157.91368f),
        label = "flip"
    )
    val density = LocalDensity.current
    val shape = RoundedCornerShape(Corners.large)
    val colors = AppTheme.colors
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer {
                rotationY = rotation
                // cameraDistance is multiplied by the screen density so the perspective of the
                // turn looks alike on displays of different density; a smaller distance makes the
                // near edge of the card swell more while it turns.
                cameraDistance = 12f * density.density
            }
            .softShadow(shape)
            .background(colors.surface, shape)
            .border(AppTheme.BorderWidth, colors.outline, shape)
            .clip(shape)
            .ruledPaper(34, colors.ruleLine, 0.7f)
    ) {
        // Past half a turn the back face is shown, mirrored so it reads the right way round.
        if (rotation <= 90f) {
            front()
        } else {
            Box(modifier = Modifier.fillMaxSize().graphicsLayer { rotationY = 180f }) {
                back()
            }
        }
    }
}

/**
 * Shows a headline and a one-line note above the summary statistics; percent arrives already
 * rounded from ReviewSummary.
 */
@Composable
private fun ReviewResultCard(
    total: Int,
    percent: Int
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The brackets are tested from the highest down, so the first match wins. For example, 78
        // fails the 90 test and matches the 70 one. Anything under 40, including the 0 an empty
        // deck gives, falls to the else line.
        val headline = when {
            percent >= 90 -> "这组记得真牢！"
            percent >= 70 -> "大部分都记住了"
            percent >= 40 -> "还有几张要多看两眼"
            else -> "这组明天再来一遍"
        }
        Text(
            text = headline,
            color = AppTheme.colors.textPrimary,
            style = appTextStyle(20f, AppFontWeights.Bold)
        )
        // total is inserted as passed in, which is the deck size, not a count taken from the
        // tally.
        Text(
            text = "这一组 $total 张已按记忆曲线更新掌握状态",
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = appTextStyle(13f, FontWeight.Normal)
        )
    }
}

/**
 * Draws one colored segment per rating given so far, in the order the ratings were made, over an
 * outline-colored track. Cards not yet rated leave the track showing at the right end of the bar.
 */
@Composable
private fun RecallChart(
    total: Int,
    tally: ReviewTally,
    modifier: Modifier
) {
    // One color per entry in the tally, so the bar grows by one segment after each rating.
    val segmentColors = tally.results.map { it.recallColor() }
    Row(
        modifier = modifier
            .height(8.dp)
            .clip(CircleShape)
            .background(AppTheme.colors.outline, RectangleShape)
    ) {
        for ((i, color) in segmentColors.withIndex()) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .layout { measurable, constraints ->
                        // Each answered card takes an equal share of the bar. The Row offers each
                        // segment only the width left by the earlier ones, so that is split over
                        // the cards from this one on.
                        val width = if (total > i) constraints.maxWidth / (total - i) else 0
                        // Integer division spreads the remainder over later segments. For example,
                        // with a 300 px bar and 7 cards the first segment is 42 px and the rest
                        // 43 px, so the whole bar is filled when all cards are rated.
                        val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
                        layout(width, placeable.height) { placeable.place(0, 0) }
                    }
                    .background(color, RectangleShape)
            )
        }
    }
}

/**
 * One rating button: an icon and a label tinted by the rating's color, with the border drawn at 35
 * percent alpha of that color. enabled is passed on to pressableClick, so while the session is
 * busy the button ignores taps.
 */
@Composable
private fun RecallItemRow(
    result: RecallResult,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(Corners.small)
    val color = result.recallColor()
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface, shape)
            .border(1.5.dp, color.copy(alpha = 0.35f), shape)
            .pressableClick(enabled = enabled, onClick = onClick)
            .padding(vertical = 13.dp)
            .semantics { contentDescription = recallLabel(result) },
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = ratingIcon(result),
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            tint = color
        )
        Text(
            text = recallLabel(result),
            color = AppTheme.colors.textPrimary,
            style = appTextStyle(14f, AppFontWeights.SemiBold)
        )
    }
}

/**
 * Runs one pass over deck and ends in ReviewSummary. cardContent draws an item and is called with
 * showAnswer false for the front and true for the back. onReview gets each item together with its
 * rating at the moment of the tap. header is drawn under the progress row.
 */
@Composable
fun <T> ReviewContent(
    deck: List<T>,
    keyOf: (T) -> Any,
    cardContent: @Composable (item: T, showAnswer: Boolean) -> Unit,
    onReview: (T, RecallResult) -> Unit,
    onReplay: () -> Unit,
    onExit: () -> Unit,
    modifier: Modifier,
    header: @Composable () -> Unit = {}
) {
    // These states are remembered without keys, so passing a different deck keeps the current
    // index, answer flag and tally. Only the replay path below resets them.
    val index = remember { mutableIntStateOf(0) }
    val showAnswer = remember { mutableStateOf(false) }
    // busy stays true for the 250 ms between a rating and the next card. It disables the buttons
    // and makes onRate ignore taps, so one card cannot be rated twice.
    val busy = remember { mutableStateOf(false) }
    val tally = remember { ReviewTally() }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // total is read again on every composition, so the end test and the progress text follow the
    // size of the deck now passed in.
    val total = deck.size

    // An index at or past the deck size means every card has been rated. An empty deck lands here
    // at once with total 0.
    if (index.intValue >= total) {
        // Replay clears the answer flag, the tally and the index before it calls the caller's
        // onReplay, so the session restarts at the first card with an empty progress bar.
        ReviewSummary(
            total = total,
            tally = tally,
            onReplay = {
                showAnswer.value = false
                tally.results.clear()
                index.intValue = 0
                onReplay()
            },
            onExit = onExit,
            modifier = modifier
        )
        // Returning here keeps the review layout below out of composition while the summary is
        // shown.
        return
    }

    // The horizontal padding widens from 16 dp to 32 dp when LocalWideLayout is true, the same
    // rule ReviewSummary uses.
    Column(
        modifier = modifier
            .padding(horizontal = if (LocalWideLayout.current) 32.dp else 16.dp)
            .navigationBarsPadding()
    ) {
        // current is the zero-based index; ProgressHeader adds one to it for display.
        ProgressHeader(
            current = index.intValue,
            total = total,
            tally = tally,
            onBack = onExit
        )
        header()
        Spacer(modifier = Modifier.height(14.dp))
        // Takes the height left over by weight, but never less than 300 dp. The cards behind, the
        // current card and the mascot are stacked here in that order, so later children draw on
        // top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .heightIn(min = 300.dp)
        ) {
            // remaining counts the cards after the current one. For example, total 5 at index 3
            // gives 1, so one card peeks out behind. coerceAtLeast keeps the value from going
            // below 0.
            StarRating(remaining = (total - index.intValue - 1).coerceAtLeast(0))
            // Keyed on the index, so each advance slides the new card in from the right while the
            // old one slides out to the left. Both slots read the same showAnswer, so the outgoing
            // card also turns back to its front as it leaves.
            AnimatedContent(
                targetState = index.intValue,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = {
                    (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { -it } + fadeOut())
                },
                label = "flashcard"
            ) { cardIndex ->
                val item = deck.getOrNull(cardIndex)
                // getOrNull returns null for an index past the end of deck, and such a slot draws
                // nothing.
                if (item != null) {
                    FlipCard(
                        flipped = showAnswer.value,
                        modifier = Modifier,
                        front = { cardContent(item, false) },
                        back = { cardContent(item, true) }
                    )
                }
            }
            // The latest rating drives the mascot. Before the first rating there is none, so no
            // reaction is shown.
            val last = tally.results.lastOrNull()
            if (last != null) {
                // Restart the reaction for every new rating.
                key(tally.results.size) {
                    MascotReaction(last, Modifier.matchParentSize())
                }
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        // Rating buttons and the show-answer button are all disabled together while busy. Showing
        // or hiding the answer only flips the shared flag that FlipCard animates.
        ResultActions(
            showAnswer = showAnswer.value,
            enabled = !busy.value,
            onShowAnswer = { showAnswer.value = true },
            onHideAnswer = { showAnswer.value = false },
            onRate = { result ->
                if (!busy.value && index.intValue < total) {
                    // The guard above drops taps while busy or once the last card is done. The
                    // tally and onReview are updated at once, with the item at the current index.
                    // The index itself moves only after the delay, so the rated card stays on
                    // screen until then.
                    busy.value = true
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    tally.results.add(result)
                    onReview(deck[index.intValue], result)
                    // After 250 ms the answer is hidden and the index advanced in the same step,
                    // so the next card arrives front side up. On the last card the index reaches
                    // total and the summary replaces this layout. rememberCoroutineScope cancels
                    // this coroutine if ReviewContent leaves composition before the delay ends.
                    scope.launch {
                        delay(250)
                        showAnswer.value = false
                        index.intValue += 1
                        busy.value = false
                    }
                }
            }
        )
    }
}

/**
 * The primary button toggles between showing and hiding the answer, with its text and handler both
 * chosen from showAnswer. The three rating buttons are always shown, each with an equal weight of
 * the row, in the order Forgot, Fuzzy, Remembered.
 */
@Composable
private fun ResultActions(
    showAnswer: Boolean,
    enabled: Boolean,
    onShowAnswer: () -> Unit,
    onHideAnswer: () -> Unit,
    onRate: (RecallResult) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(
            text = if (showAnswer) "返回题目" else "看答案",
            onClick = if (showAnswer) onHideAnswer else onShowAnswer,
            enabled = enabled
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RecallItemRow(RecallResult.Forgot, enabled, Modifier.weight(1f)) { onRate(RecallResult.Forgot) }
            RecallItemRow(RecallResult.Fuzzy, enabled, Modifier.weight(1f)) { onRate(RecallResult.Fuzzy) }
            RecallItemRow(RecallResult.Remembered, enabled, Modifier.weight(1f)) { onRate(RecallResult.Remembered) }
        }
    }
}

/**
 * Lays out, left to right, a back button, the progress bar taking the free width, and a position
 * counter.
 */
@Composable
private fun ProgressHeader(
    current: Int,
    total: Int,
    tally: ReviewTally,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ClickableCard(onClick = onBack)
        RecallChart(total = total, tally = tally, modifier = Modifier.weight(1f))
        // minOf caps the shown number at total. Index 0 of 5 shows "1 / 5", and an index equal to
        // total would still show "5 / 5".
        val progress = "${minOf(current + 1, total)} / $total"
        Text(
            text = progress,
            modifier = Modifier.semantics { contentDescription = progress },
            color = AppTheme.colors.textPrimary,
            style = appTextStyle(13f, AppFontWeights.SemiBold)
        )
    }
}

/**
 * A 34 dp round button with the back icon. The Button role is set on the box, and the icon itself
 * has no content description.
 */
@Composable
fun ClickableCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.colors
    Box(
        modifier = modifier
            .size(34.dp)
            .background(colors.surface, CircleShape)
            .border(AppTheme.BorderWidth, colors.outline, CircleShape)
            .pressableClick(onClick = onClick)
            .semantics { role = Role.Button },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = AppIcons.Back,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.textSecondary
        )
    }
}

// Cards peeking out behind the current card, one per upcoming card (at most two).
@Composable
private fun StarRating(
    remaining: Int,
    modifier: Modifier = Modifier
) {
    // The farther card is drawn first so the nearer one sits on top of it. With one card left only
    // the near back shows, and on the last card neither does.
    Box(modifier = modifier.fillMaxSize()) {
        if (remaining >= 2) {
            Dot(inset = 24.dp, offset = 24.dp, alpha = 0.5f)
        }
        if (remaining >= 1) {
            Dot(inset = 12.dp, offset = 12.dp, alpha = 0.75f)
        }
    }
}

/**
 * Fills the parent, narrowed by inset on each side and shifted down by offset, so the card peeks
 * out lower and narrower than the one in front. The shift is made in graphicsLayer, so it moves
 * the drawing without changing the layout size. Fill and border share one alpha, which fades the
 * farther card more.
 */
@Composable
private fun Dot(inset: Dp, offset: Dp, alpha: Float) {
    val shape = RoundedCornerShape(Corners.large)
    val colors = AppTheme.colors
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = inset)
            .graphicsLayer { translationY = offset.toPx() }
            .background(colors.surface.copy(alpha = alpha), shape)
            .border(AppTheme.BorderWidth, colors.outline.copy(alpha = alpha), shape)
    )
}

/**
 * Fills the given space with a result card and two full-width buttons, one calling onReplay and
 * one calling onExit. LocalWideLayout picks the layout inside the card and also the side padding.
 */
@Composable
fun ReviewSummary(
    total: Int,
    tally: ReviewTally,
    onReplay: () -> Unit,
    onExit: () -> Unit,
    modifier: Modifier
) {
    // Only Remembered counts toward the percentage. For example, 7 remembered out of 9 gives
    // 77.78, which rounds to 78. A total of 0 gives 0 instead of dividing by zero.
    val percent = if (total > 0) Math.round(tally.count(RecallResult.Remembered).toFloat() / total * 100) else 0
    val wide = LocalWideLayout.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = if (wide) 32.dp else 16.dp)
            .padding(top = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The result card takes the remaining height by weight, which keeps the two buttons pinned
        // at the bottom.
        ResultCard(
            total = total,
            tally = tally,
            percent = percent,
            wide = wide,
            modifier = Modifier.weight(1f)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            PrimaryButton(
                text = "再练一遍这组",
                onClick = onReplay,
                modifier = Modifier.fillMaxWidth()
            )
            SecondaryButton(
                text = "完成",
                onClick = onExit,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Uses the same paper styling as FlipCard, so the summary looks like one more card. wide chooses
 * between the two-column and the single-column content.
 */
@Composable
private fun ResultCard(
    total: Int,
    tally: ReviewTally,
    percent: Int,
    wide: Boolean,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(Corners.large)
    val colors = AppTheme.colors
    Box(
        modifier = modifier
            .fillMaxWidth()
            .softShadow(shape)
            .background(colors.surface, shape)
            .border(AppTheme.BorderWidth, colors.outline, shape)
            .clip(shape)
            .ruledPaper(34, colors.ruleLine, 0.7f)
    ) {
        if (wide) {
            WideResultLayout(total, tally, percent)
        } else {
            CompactResultLayout(total, tally, percent)
        }
    }
}

/**
 * Two columns of equal weight, each scrolling on its own, separated by a thin rule 70 percent of
 * the height. The left column holds the mascot and the headline; the right one holds the ring and
 * the per-rating rows.
 */
@Composable
private fun WideResultLayout(
    total: Int,
    tally: ReviewTally,
    percent: Int
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MascotCheer(percent = percent, size = 190)
            ReviewResultCard(total = total, percent = percent)
        }
        // The horizontal padding comes before the width, so the rule is the border width wide and
        // keeps 32 dp of space on each side.
        Box(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxHeight(0.7f)
                .width(AppTheme.BorderWidth)
                .background(AppTheme.colors.outline, RectangleShape)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RetentionSummary(total = total, tally = tally, percent = percent)
            RecallStats(tally = tally, total = total)
        }
    }
}

/**
 * Stacks the mascot, headline, ring and rows in one scrolling column, centered when they fit the
 * height.
 */
@Composable
private fun CompactResultLayout(
    total: Int,
    tally: ReviewTally,
    percent: Int
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // maxWidth comes from BoxWithConstraints. The mascot is half of that width, capped at
            // 190. For example, a 300 dp wide card gives 150.
            MascotCheer(percent = percent, size = minOf(190, (maxWidth.value / 2).toInt()))
            ReviewResultCard(total = total, percent = percent)
            RetentionSummary(total = total, tally = tally, percent = percent)
            RecallStats(tally = tally, total = total)
        }
    }
}

/**
 * One row per rating: a dot, the label and the count, then a bar filled by that rating's share of
 * total. For example, 3 of 12 gives 0.25, so a quarter of the track is filled. A total of 0 gives
 * an empty bar.
 */
@Composable
private fun RecallStatRow(
    result: RecallResult,
    tally: ReviewTally,
    total: Int
) {
    val count = tally.count(result)
    val fraction = if (total > 0) count.toFloat() / total else 0f
    val color = result.recallColor()
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(7.dp).background(color, CircleShape))
            Spacer(modifier = Modifier.size(6.dp))
            Text(
                text = recallStatLabel(result),
                color = AppTheme.colors.textPrimary,
                style = appTextStyle(13f, AppFontWeights.Medium)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The count takes the rating's color only when it is above zero. A zero count stays in
            // the secondary text color.
            Text(
                text = "$count 张",
                color = if (count > 0) color else AppTheme.colors.textSecondary,
                style = appTextStyle(13f, AppFontWeights.SemiBold)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(AppTheme.colors.outline, CircleShape)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .height(6.dp)
                    .background(color, CircleShape)
            )
        }
    }
}

/**
 * Lists the ratings from Remembered down to Forgot, the reverse of the button order on the review
 * screen.
 */
@Composable
private fun RecallStats(
    tally: ReviewTally,
    total: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        RecallStatRow(RecallResult.Remembered, tally, total)
        RecallStatRow(RecallResult.Fuzzy, tally, total)
        RecallStatRow(RecallResult.Forgot, tally, total)
    }
}

/**
 * Draws a ring with one arc per rating around the remembered percentage. Each arc's length is that
 * rating's share of total.
 */
@Composable
private fun RetentionSummary(
    total: Int,
    tally: ReviewTally,
    percent: Int
) {
    val trackColor = AppTheme.colors.outline
    val ratings = listOf(RecallResult.Remembered, RecallResult.Fuzzy, RecallResult.Forgot)
    val fractions = ratings.map { it to if (total > 0) tally.count(it).toFloat() / total else 0f }
    val ringColors = ratings.associateWith { it.recallColor() }
    val rememberedColor = RecallResult.Remembered.recallColor()
    Box(
        modifier = Modifier
            .size(138.dp)
            .drawBehind {
                // Ring with one arc per rating, starting at the top.
                val stroke = 12.dp.toPx()
                // A stroke is centered on its path, so the arc box is shrunk by one stroke width
                // and moved in by half of it. This keeps the whole ring inside the 138 dp box.
                val arcSize = Size(size.width - stroke, size.height - stroke)
                val topLeft = Offset(stroke / 2, stroke / 2)
                // The full track circle is drawn first, so any part the colored arcs do not cover
                // shows the outline color.
                drawArc(
                    color = trackColor,
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(width = stroke)
                )
                // Compose measures angles clockwise from three o'clock, so -90 starts at the top.
                // For example, with 5, 3 and 2 of 10 the sweeps are 180, 108 and 72, covering -90
                // to 90, 90 to 198, and 198 to 270.
                var startAngle = -90f
                for ((result, fraction) in fractions) {
                    val sweep = fraction * 360f
                    drawArc(
                        color = ringColors.getValue(result),
                        startAngle = startAngle,
                        sweepAngle = sweep,
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = Stroke(width = stroke)
                    )
                    startAngle += sweep
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The center shows only the remembered share, the same percent that picked the
            // headline.
            Text(
                text = "$percent%",
                color = rememberedColor,
                style = appTextStyle(34f, AppFontWeights.Bold)
            )
            Text(
                text = "记住率",
                color = AppTheme.colors.textSecondary,
                style = appTextStyle(12f, FontWeight.Normal)
            )
        }
    }
}

/**
 * Shows up to twelve colored squares for the latest log entries, then a count of the older ones.
 * An empty history draws nothing at all.
 */
@Composable
fun ReviewHistory(
    history: List<ReviewLog>,
    modifier: Modifier = Modifier
) {
    // takeLast then reversed puts the last entry of history first in the row.
    val recent = history.takeLast(12).reversed()
    if (recent.isEmpty()) {
        return
    }
    Row(
        modifier = modifier
            .background(AppTheme.colors.chip, RoundedCornerShape(Corners.medium))
            .padding(horizontal = 10.dp, vertical = 7.dp)
            .semantics { contentDescription = "复习记录 ${history.size}" },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "复习记录",
            color = AppTheme.colors.textSecondary,
            style = appTextStyle(11f, FontWeight.Normal)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            for (log in recent) {
                // A result key that fromKey does not map falls back to Note, so an unknown entry
                // still gets a square.
                val result = RecallResult.fromKey(log.result) ?: RecallResult.Note
                Box(
                    modifier = Modifier
                        .size(9.dp)
                        .background(result.recallColor(), RoundedCornerShape(2.5.dp))
                )
            }
        }
        // For example, 15 entries show 12 squares followed by "+3".
        if (history.size > 12) {
            Text(
                text = "+" + (history.size - 12),
                color = AppTheme.colors.textSecondary,
                style = appTextStyle(10f, AppFontWeights.SemiBold)
            )
        }
    }
}

@Composable
fun RecallResult.recallColor(): Color {
    val dark = AppTheme.colors.isDark
    return when (this) {
        RecallResult.Remembered -> if (dark) rgbColor(0x3DC983L) else rgbColor(0x15A05AL)
        RecallResult.Fuzzy -> if (dark) rgbColor(0xFFA94DL) else rgbColor(0xE8820FL)
        RecallResult.Forgot -> if (dark) rgbColor(0xFF7E6BL) else rgbColor(0xDD4F3BL)
        RecallResult.Note -> AppTheme.colors.note
    }
}

/**
 * This when has no else branch, so adding a RecallResult entry stops compilation here until the
 * new entry is mapped. The same holds for both label helpers below.
 */
private fun ratingIcon(result: RecallResult): ImageVector = when (result) {
    RecallResult.Remembered -> AppIcons.Remembered
    RecallResult.Fuzzy -> AppIcons.Fuzzy
    RecallResult.Forgot -> AppIcons.Forgot
    RecallResult.Note -> AppIcons.Note
}

private fun recallLabel(result: RecallResult): String = when (result) {
    RecallResult.Remembered -> "记住了"
    RecallResult.Fuzzy -> "模糊"
    RecallResult.Forgot -> "忘了"
    RecallResult.Note -> "备注"
}

/**
 * Differs from recallLabel only for Fuzzy, which gets the longer wording used in the summary rows.
 */
private fun recallStatLabel(result: RecallResult): String = when (result) {
    RecallResult.Remembered -> "记住了"
    RecallResult.Fuzzy -> "有点模糊"
    RecallResult.Forgot -> "忘了"
    RecallResult.Note -> "备注"
}
