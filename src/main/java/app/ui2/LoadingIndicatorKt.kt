/*
 * Draws grey placeholder shapes while content loads. Composite layouts (a header, a segmented
 * card, a list of text lines, a footer row and a fixed grid) are built from a few primitive
 * shapes: capsule bars, rounded blocks, hairlines and circles, mostly filled with
 * appColors().placeholder. Sizes for repeated shapes come from small lists indexed modulo their
 * length, so any count cycles through them. The pulsing comes from staggerAnimation, a reversing
 * alpha fade whose start is delayed by index × 100 ms. withLabel gives a container one content
 * description, while LoadingDots hides itself from accessibility entirely.
 */
package app.ui2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Bar widths for the header row. Bar i uses dotSizes[i % 5], so a count of 7 gives 34, 42, 42, 42,
 * 34, 34 and 42 dp.
 */
private val dotSizes = listOf(34.dp, 42.dp, 42.dp, 42.dp, 34.dp)

/**
 * Block widths for the row below the header. Block i uses bubbleSizes[i % 5], so a progress of 6
 * ends with 46.dp again.
 */
private val bubbleSizes = listOf(46.dp, 62.dp, 58.dp, 66.dp, 54.dp)

// Width fractions of the first and second line of each placeholder entry.
private val lineFractions = listOf(0.72f to 0.42f, 0.6f to 0.5f, 0.8f to 0.36f, 0.66f to 0.46f)

/**
 * Renders a skeleton header: a bottom-aligned row of bars, an optional trailing pill, a hairline
 * underneath and an optional row of progress blocks.
 *
 * @param count Number of bars in the top row.
 * @param progress When greater than zero, the number of blocks to show below the hairline.
 * @param showLabel If true, shows a trailing pill at the end of the top row.
 * @param spacing Bottom padding of the whole header.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoadingDots(modifier: Modifier = Modifier, count: Int, progress: Int = 0, showLabel: Boolean = false, spacing: Dp = 8.dp) {
    // staggerAnimation(0) fades the whole header as one unit with no start delay, and
    // invisibleToUser keeps its shapes out of the accessibility tree.
    val gutter = screenHorizontalPadding()
    Column(
        modifier = modifier
            .centeredContentWidth(MaxContentWidth)
            .padding(bottom = spacing)
            .staggerAnimation(0)
            .semantics { invisibleToUser() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The Box stacks the bar row and the hairline. When progress blocks follow, the extra 2.dp
        // adds to the column's 8.dp spacing before them.
        Box(modifier = Modifier.fillMaxWidth().padding(bottom = if (progress > 0) 2.dp else 0.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = gutter, top = 20.dp, end = gutter, bottom = 18.5.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // A count of zero or less draws no bars, which leaves only the spacer and the
                // optional pill.
                for (index in 0 until count) {
                    PaddedBox(width = dotSizes[index % dotSizes.size], height = 12.dp)
                }
                // The weighted spacer takes all leftover width, so the pill is pushed to the far
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                if (showLabel) {
                    PaddedBox(width = 76.dp, height = 12.dp)
                }
            }
            // Aligned to BottomStart in the Box, the hairline lies inside the row's 18.5.dp bottom
            // padding, below the bars rather than across them.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(HairlineWidth)
                    .background(appColors().placeholder)
            )
        }
        // A progress of zero or less shows no block row at all.
        if (progress > 0) {
            Row(
                modifier = Modifier.padding(horizontal = gutter),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (index in 0 until progress) {
                    DotItem(height = 28.dp, width = bubbleSizes[index % bubbleSizes.size])
                }
            }
        }
    }
}

/**
 * Skeleton of a segmented control: a 50.dp tall, bordered, rounded row split into count equal
 * segments. The first segment is filled and each later one holds a centred 56 × 10 pill. A count
 * of 0 leaves an empty bordered row.
 */
@Composable
fun ProgressCard(modifier: Modifier, count: Int = 2) {
    val shape = RoundedCornerShape(CardCornerRadius)
    // Background and border are drawn at full size before padding(4.dp), so the segments sit 4.dp
    // inside the border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(appColors().cardBackground, shape)
            .border(HairlineWidth, appColors().placeholder, shape)
            .padding(4.dp)
            .staggerAnimation(0),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        repeat(count) { index ->
            // The first segment is shown as the selected one.
            val highlight = if (index == 0) {
                Modifier.background(appColors().placeholder, RoundedCornerShape(InnerCornerRadius))
            } else {
                Modifier
            }
            // weight(1f) shares the width left after the 4.dp gaps equally, and fillMaxSize gives
            // each segment the full inner height. The highlight comes after these, so its
            // background covers the whole segment.
            Box(
                modifier = Modifier.weight(1f).fillMaxSize().then(highlight),
                contentAlignment = Alignment.Center,
            ) {
                if (index > 0) {
                    PaddedBox(width = 56.dp, height = 10.dp)
                }
            }
        }
    }
}

/**
 * Lists count placeholder entries separated by faded hairlines. Each entry has one or two bars
 * whose widths cycle through lineFractions. The whole column carries a single content description
 * through withLabel.
 */
@Composable
fun LoadingPanel(modifier: Modifier = Modifier, count: Int, showSecondary: Boolean = true, spacing: Dp = 10.dp) {
    Column(modifier = modifier.fillMaxWidth().withLabel("正在加载")) {
        for (index in 0 until count) {
            // Separators go only between entries, never above the first or below the last.
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(HairlineWidth)
                        .background(appColors().placeholder.copy(alpha = 0.7f))
                )
            }
            // For example, index 5 gives 5 % 4 = 1, so the bars take 0.6 and 0.5 of the width.
            val (first, second) = lineFractions[index % lineFractions.size]
            // staggerAnimation(index) delays each entry's fade by index × 100 ms, so entry 3
            // starts at 300 ms and the pulse runs down the list.
            Column(
                modifier = Modifier.padding(vertical = spacing).staggerAnimation(index),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                FillBar(fraction = first, height = 12.dp)
                if (showSecondary) {
                    FillBar(fraction = second, height = 10.dp)
                }
            }
        }
    }
}

/**
 * Footer skeleton: a hairline, then a row with a short pill on the left and count fixed 78 × 30
 * blocks pushed to the right by the weighted spacer.
 */
@Composable
fun LoadingSection(count: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        DividerRow(modifier = Modifier.padding(top = 18.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PaddedBox(width = 72.dp, height = 10.dp)
            Spacer(modifier = Modifier.weight(1f))
            repeat(count) {
                DotItem(height = 30.dp, width = 78.dp)
            }
        }
    }
}

/**
 * Fills a grid that cannot be scrolled with copies of the caller's item. Every cell calls item()
 * without an index, so all cells look the same.
 */
@Composable
fun LoadingGrid(label: String, modifier: Modifier = Modifier, item: @Composable () -> Unit) {
    // Wide layouts show more placeholder items.
    val placeholderCount = if (LocalIsWideLayout.current) 6 else 4
    LazyVerticalGrid(
        columns = gridColumns(),
        modifier = modifier.fillMaxSize().adaptiveContentWidth().withLabel(label),
        contentPadding = PaddingValues(top = 6.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        userScrollEnabled = false,
    ) {
        items(placeholderCount) {
            item()
        }
    }
}

/**
 * In the outlined form, padding by half the stroke comes before the border, which shrinks the
 * ring. For size 48.dp and stroke 6.dp, the ring occupies the inner 42.dp square.
 */
@Composable
fun CirclePlaceholder(size: Dp, modifier: Modifier = Modifier, outlined: Boolean = false, strokeWidth: Dp = 6.dp) {
    val shapeModifier = if (outlined) {
        Modifier.padding(strokeWidth / 2).border(strokeWidth, appColors().placeholder, CircleShape)
    } else {
        Modifier.background(appColors().placeholder, CircleShape)
    }
    Box(modifier = modifier.size(size).then(shapeModifier))
}

/**
 * CircleShape on a non-square box fully rounds the short ends, so every call draws a capsule of
 * exactly width × height.
 */
@Composable
fun PaddedBox(width: Dp, height: Dp, modifier: Modifier = Modifier) {
    Box(modifier = modifier.width(width).height(height).background(appColors().placeholder, CircleShape))
}

/**
 * The fraction is clamped to 0..1, so 1.3 fills the available width and a negative value gives
 * zero width.
 */
@Composable
fun FillBar(fraction: Float = 1.0f, height: Dp = 11.dp, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth(fraction.coerceIn(0f, 1f))
            .height(height)
            .background(appColors().placeholder, CircleShape)
    )
}

/**
 * A null width makes the block fill the parent's width; otherwise it has the given fixed width.
 */
@Composable
fun DotItem(height: Dp, modifier: Modifier = Modifier, width: Dp? = null, cornerRadius: Dp = CardCornerRadius) {
    Box(
        modifier = modifier
            .then(if (width != null) Modifier.width(width) else Modifier.fillMaxWidth())
            .height(height)
            .background(appColors().placeholder, RoundedCornerShape(cornerRadius))
    )
}

/**
 * A full-width hairline at 70% placeholder alpha, the same look as the separators in LoadingPanel.
 */
@Composable
fun DividerRow(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HairlineWidth)
            .background(appColors().placeholder.copy(alpha = 0.7f))
    )
}

/**
 * Placeholder for a line of text: the row is as tall as a line of [fontSize] sp text
 * and holds a bar of the given width [fraction].
 */
@Composable
fun ScaledText(fraction: Float, fontSize: Float, modifier: Modifier = Modifier) {
    // The row height is 1.2 × fontSize + 2 in sp, converted with the current density and font
    // scale, so 16 gives 21.2.sp. The bar height of fontSize × 0.68 is in dp (10.88.dp for 16) and
    // does not follow font scale.
    val lineHeight = with(LocalDensity.current) { (1.2f * fontSize + 2.0f).sp.toDp() }
    Box(
        modifier = modifier.fillMaxWidth().height(lineHeight),
        contentAlignment = Alignment.CenterStart,
    ) {
        FillBar(fraction = fraction, height = (fontSize * 0.68f).dp)
    }
}

/**
 * composed gives each use site its own remembered transition. Alpha goes from 1 to 0.4 over 800 ms
 * and back, a 1600 ms cycle. The start offset delays only the first run, so index 8 starts 800 ms
 * late, half a cycle behind index 0.
 */
fun Modifier.staggerAnimation(index: Int): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "skeleton")
    val fade by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(index * 100),
        ),
        label = "skeletonAlpha",
    )
    // fade is read inside the layer block, so each frame's change updates only the layer's alpha,
    // which applies to the content and all its children.
    graphicsLayer { alpha = fade }
}

/**
 * Sets only a content description in this node's semantics, without merging or clearing the
 * semantics of its children.
 */
fun Modifier.withLabel(text: String): Modifier = semantics { contentDescription = text }
