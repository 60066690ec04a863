/*
 * Compose building blocks for a review screen: section headers, card containers, a keyed card
 * list, due-date labels, an equal-width grid, and a row of tappable rating chips. The smaller
 * pieces build the larger ones. `divider` separates sections and footers, and `statusChip` is
 * shared by `ratingOptions` and `reviewButton`. Interaction flows out only through the callbacks
 * passed in, such as `onRate`, `onToggle`, `onStart` and `onClick`. Shared styling comes from
 * `appColors()`, `appTextStyle` and `LocalReduceMotion`, and no state is kept across calls beyond
 * remembered interaction sources and animations.
 */
package app.memory.mascot

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.study.AnswerResult
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.ButtonCornerRadius
import app.ui2.CardCornerRadius
import app.ui2.DividerThickness
import app.ui2.LocalReduceMotion
import app.ui2.statusTextColor as adaptiveColor
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.cardContainer
import app.ui2.noRippleClickable
import app.ui2.screenHorizontalPadding
import app.ui2.softShadow
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The list order sets the chip order in `ratingOptions`, from left to right: Forgot, Fuzzy,
 * Remembered.
 */
val reviewReasons = listOf(AnswerResult.Forgot, AnswerResult.Fuzzy, AnswerResult.Remembered)

val chipSpacing = 12.dp

/**
 * Draws a full-width divider with the title 10dp below it in the secondary text color.
 */
@Composable
fun sectionTitle(
    title: String,
): Unit =
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        divider()

        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = appColors().textSecondary,
            style = appTextStyle(13f, FontWeight.SemiBold),
        )
    }

/**
 * Like `sectionTitle`, but the title takes the caller's color, and the caller's content follows
 * 4dp below it inside the same padded column.
 */
@Composable
fun titledContent(
    title: String,
    color: Color,
    content: @Composable () -> Unit,
): Unit =
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        divider()

        Column(
            modifier = Modifier.padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                color = color,
                style = appTextStyle(12f, AppFontWeights.Emphasis),
            )

            content()
        }
    }

/**
 * Shows one lazily composed row per element, followed by a single footer row that gets the same
 * `spacing` gap. The `key` function must give a distinct value for every element, because
 * LazyColumn rejects duplicate keys; stable keys also let moved items keep their state and
 * animate.
 */
@Composable
fun <T> cardList(
    items: List<T>,
    key: (T) -> Any,
    spacing: Dp,
    modifier: Modifier,
    itemContent: @Composable (T) -> Unit,
    footer: @Composable () -> Unit,
) {
    // When reduced motion is on, items are wrapped in a plain Modifier, so insertions, removals
    // and moves jump into place instead of animating.
    val reduceMotion = LocalReduceMotion.current
    val horizontalPadding = screenHorizontalPadding()

    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items(items, key = key) { item ->
                Box(modifier = if (reduceMotion) Modifier else Modifier.animateItem()) {
                    itemContent(item)
                }
            }

            item { footer() }
        }
    }
}

/**
 * A rounded surface card. When `fillHeight` is true, the card fills the parent's height.
 */
@Composable
fun actionButton(
    modifier: Modifier = Modifier,
    fillHeight: Boolean,
    footer: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(CardCornerRadius)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(if (fillHeight) Modifier.fillMaxHeight() else Modifier)
            .background(appColors().surface, shape)
            .softShadow()
            .clip(shape),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (fillHeight) Modifier.weight(1f) else Modifier)
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            content()
        }

        // The optional footer sits below a divider
        if (footer != null) {
            divider()
            footer()
        }
    }
}

/**
 * One line of a detail row: a single-line title, then each string in `items` ellipsized to one
 * line, then `content` at the trailing end.
 */
@Composable
fun detailSection(
    title: String,
    color: Color,
    items: List<String>,
    content: @Composable () -> Unit,
): Unit =
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A Row measures unweighted children first, so `content` gets its natural width. This
        // weighted inner row then gets whatever width remains, and its texts shrink and ellipsize
        // inside it.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = adaptiveColor(color),
                maxLines = 1,
                style = appTextStyle(12f, AppFontWeights.Emphasis),
            )

            items.forEach { item ->
                Text(
                    text = item,
                    color = appColors().textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(12f, AppFontWeights.Body),
                )
            }
        }

        content()
    }

/**
 * Renders nothing for a null date. Otherwise it shows either a due-today label or an overdue-days
 * label, based on calendar days in the device's time zone.
 */
@Composable
fun dueDateText(dueDate: Instant?) {
    if (dueDate == null) return

    val zone = ZoneId.systemDefault()

    // Whole local dates are compared, not instants, so a card due at 23:00 yesterday counts as 1
    // day overdue at 08:00 today. The result is positive when the due date is in the past.
    val days = ChronoUnit.DAYS.between(dueDate.atZone(zone).toLocalDate(), LocalDate.now(zone))

    // Zero covers due today, and negative values are future due dates, which also take the
    // due-today label here.
    if (days <= 0L) {
        Text(
            text = "今日到期",
            color = appColors().textSecondary,
            maxLines = 1,
            style = appTextStyle(12f, AppFontWeights.Body),
        )
    } else {
        // For example, 3 days gives the overdue label in secondary color and body weight, while 7
        // or more days switches to the danger color and emphasis weight.
        val overdue = days >= 7

        Text(
            text = "逾期 " + days + " 天",
            color = if (overdue) appColors().danger else appColors().textSecondary,
            maxLines = 1,
            style = appTextStyle(12f, if (overdue) AppFontWeights.Emphasis else AppFontWeights.Body),
        )
    }
}

/**
 * Lays out every node that `content` emits in rows of `columns` equal-width cells, left to right
 * and then top to bottom, and uses the full available width.
 */
@Composable
fun gestureArea(
    columns: Int,
    spacing: Dp,
    content: @Composable () -> Unit,
) {
    // Lays the subcomposed children out in a grid of equally wide cells
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember(columns, spacing, content) {
        { constraints ->
            val count = columns.coerceAtLeast(1)
            // Values below 1 for `columns` are treated as 1, which keeps the division below valid.
            val gap = spacing.roundToPx()
            // Cells share what is left after the gaps between them. With maxWidth 1000px, a gap of
            // 24px and 3 columns, the cell width is (1000 − 48) / 3 = 317 and the x offsets are 0,
            // 341 and 682. The width is clamped to 0 when the gaps alone exceed the width.
            val cellWidth = ((constraints.maxWidth - gap * (count - 1)) / count).coerceAtLeast(0)
            // Each measure pass subcomposes `content` under the single slot id Unit. Children may
            // choose any width up to the cell width and are free in height.
            val placeables = subcompose(Unit, content).map { it.measure(Constraints(maxWidth = cellWidth)) }
            val rows = placeables.chunked(count)
            // Each row is as tall as its tallest child, with one gap between rows. Empty content
            // gives 0 rows and a height of 0, because the gap count is clamped at 0. `chunked`
            // never yields an empty row, so `maxOf` is safe.
            val height = rows.sumOf { row -> row.maxOf { it.height } } + gap * (rows.size - 1).coerceAtLeast(0)

            layout(constraints.maxWidth, height) {
                var y = 0
                rows.forEach { row ->
                    row.forEachIndexed { index, placeable ->
                        placeable.placeRelative(index * (cellWidth + gap), y)
                    }
                    // Each row starts below the previous row's tallest child plus a gap. The gap
                    // added after the last row only changes `y`, not the reported height.
                    y += row.maxOf { it.height } + gap
                }
            }
        }
    }

    SubcomposeLayout(
        modifier = Modifier.fillMaxWidth(),
        measurePolicy = measurePolicy,
    )
}

/**
 * A full-height tappable label with icon and text. It shows no ripple; instead it tints its
 * background with the chip color at 7% alpha while pressed.
 */
@Composable
fun statusChip(
    label: String,
    icon: ImageVector,
    color: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The same interaction source goes to `clickable` and to the pressed-state collector, so the
    // tint follows the real press state of this chip.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val textColor = adaptiveColor(color)

    Row(
        modifier = modifier
            .fillMaxHeight()
            .background(if (pressed) color.copy(alpha = 0.07f) else Color.Transparent, RectangleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = label,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with the raw color, while the text uses the adaptive variant computed
        // above.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = color,
        )

        Text(
            text = label,
            color = textColor,
            maxLines = 1,
            style = appTextStyle(14f, AppFontWeights.Emphasis),
        )
    }
}

/**
 * A horizontal rule of `DividerThickness` across the full width.
 */
@Composable
fun divider(): Unit =
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DividerThickness)
            .background(appColors().divider, RectangleShape),
    )

/**
 * A 44dp row of equal-width chips, one for each entry in `reviewReasons`. Tapping a chip calls
 * `onRate` with that chip's result.
 */
@Composable
fun ratingOptions(onRate: (AnswerResult) -> Unit): Unit =
    Row(modifier = Modifier.fillMaxWidth().height(44.dp)) {
        // A vertical divider is drawn before every chip except the first, so three chips get two
        // separators.
        reviewReasons.forEachIndexed { index, reason ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .width(DividerThickness)
                        .fillMaxHeight()
                        .background(appColors().divider, RectangleShape),
                )
            }

            val label = when (reason) {
                AnswerResult.Remembered -> "记住了"
                AnswerResult.Fuzzy -> "模糊"
                AnswerResult.Forgot -> "忘了"
                else -> "备注"
            }

            val icon = when (reason) {
                AnswerResult.Remembered -> AppIcons.Remembered
                AnswerResult.Fuzzy -> AppIcons.Fuzzy
                AnswerResult.Forgot -> AppIcons.Forgot
                else -> AppIcons.Forgot
            }

            val color = when (reason) {
                AnswerResult.Remembered -> ReviewColors.Remembered
                AnswerResult.Fuzzy -> appColors().warning
                AnswerResult.Forgot -> ReviewColors.Forgot
                else -> appColors().textSecondary
            }

            // Remembering the lambda keyed on `onRate` and `reason` keeps the same `onClick`
            // instance across recompositions while neither changes.
            val onClick = remember(onRate, reason) { { onRate(reason) } }

            // Weight 1 on every chip splits the row width evenly among them.
            statusChip(label, icon, color, Modifier.weight(1f), onClick)
        }
    }

/**
 * A right-aligned text-and-chevron toggle. It only reports taps through `onToggle`; the caller
 * owns `expanded`.
 */
@Composable
fun expandableHeader(
    collapsedTitle: String,
    expandedTitle: String,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // The chevron animates between 0° and 180°, so it flips when `expanded` changes rather than
    // snapping.
    val rotation by animateFloatAsState(if (expanded) 180f else 0f, label = "revealChevron")

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        Row(
            modifier = Modifier.noRippleClickable(onClick = onToggle),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (expanded) expandedTitle else collapsedTitle,
                color = appColors().primary,
                style = appTextStyle(13f, AppFontWeights.Emphasis),
            )

            Icon(
                imageVector = AppIcons.Chevron,
                contentDescription = null,
                modifier = Modifier.size(12.dp).rotate(rotation),
                tint = appColors().primary,
            )
        }
    }
}

/**
 * A summary card with the reviewed count over the total, a start button that calls `onStart`, and
 * an animated progress bar below them.
 */
@Composable
fun reviewSummary(
    reviewed: Int,
    total: Int,
    unit: String,
    accentColor: Color,
    onStart: () -> Unit,
) {
    // The fill fraction is reviewed / total. For example, 3 of 12 gives 0.25. A total of 0 gives
    // 0, which avoids dividing by zero.
    val progress by animateFloatAsState(
        if (total > 0) reviewed.toFloat() / total else 0f,
        label = "reviewProgress",
    )

    Column(
        modifier = Modifier.cardContainer(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = "今日已复习",
                    color = appColors().textSecondary,
                    style = appTextStyle(12f, AppFontWeights.Body),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = reviewed.toString(),
                        color = adaptiveColor(appColors().primary),
                        style = appTextStyle(28f, AppFontWeights.Emphasis),
                    )

                    Text(
                        text = "/ " + total + " " + unit,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = appColors().textSecondary,
                        style = appTextStyle(15f, AppFontWeights.Body),
                    )
                }
            }

            // Modifier order matters here. The background is drawn first, the click area covers
            // the whole pill, and the padding is inside the clickable area.
            Row(
                modifier = Modifier
                    .background(accentColor, RoundedCornerShape(ButtonCornerRadius))
                    .noRippleClickable(onClick = onStart)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = AppIcons.Flash,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = Color.White,
                )

                Text(
                    text = "一键闪卡",
                    color = Color.White,
                    maxLines = 1,
                    style = appTextStyle(14f, AppFontWeights.Emphasis),
                )
            }
        }

        // Progress track with the animated fill on top
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(appColors().divider, RectangleShape),
        ) {
            // The fill sits inside the clipped track, so its leading end gets the track's rounded
            // corners as well.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(4.dp)
                    .background(appColors().primary, RectangleShape),
            )
        }
    }
}

/**
 * A 44dp row holding one full-width chip in the primary color with a fixed label, the same height
 * as the `ratingOptions` row.
 */
@Composable
fun reviewButton(
    icon: ImageVector,
    onClick: () -> Unit,
): Unit =
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp),
    ) {
        statusChip("复习这张", icon, appColors().primary, Modifier.weight(1f), onClick)
    }
