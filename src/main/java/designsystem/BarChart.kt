package designsystem

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.BarChartBoxContent
import app.ui2.BarGroup
import app.ui2.appColors
import app.ui2.textStyle

/**
 * A bar chart of [groups] over [valueRange] (the score chart's bar mode): BarChartBoxContent lays out the plot
 * and draws it with its value axis in [unit]; a group picked on the chart is handed to [onSelect] by its index,
 * and [selectedContent] shows the [selectedIndex] group above it.
 */
@Composable
fun BarChart(
    groups: List<BarGroup>,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier?,
    height: Dp,
    unit: String,
    selectedIndex: Int?,
    onSelect: ((Int?) -> Unit)?,
    selectedContent: (@Composable (Int) -> Unit)?,
) {
    val density = LocalDensity.current
    val colors = appColors()
    val measurer = rememberTextMeasurer()
    val px = { d: Dp -> with(density) { d.toPx() } }
    val select: ((Int) -> Unit)? = onSelect?.let { { index: Int -> it(index) } }
    val overlay: ((Int, Composer, Int) -> Unit)? = selectedContent?.let { { index: Int, _: Composer, _: Int -> it(index) } }
    BoxWithConstraints((modifier ?: Modifier).fillMaxWidth()) {
        BarChartBoxContent(
            density, px(36.dp), px(8.dp), px(8.dp), px(20.dp), groups, px(2.dp),
            groups.maxOfOrNull { it.bars.size }?.coerceAtLeast(1) ?: 1, px(2.dp), px(16.dp), select, height, selectedIndex,
            colors.accent.copy(alpha = 0.08f), valueRange, measurer, textStyle(10f, FontWeight.Normal), colors.textTertiary,
            colors.divider, unit, valueRange.start, valueRange.endInclusive - valueRange.start, px(3.dp), overlay,
        ).invoke(this, currentComposer, 0)
    }
}
