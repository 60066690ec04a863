package app.ui2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The line chart's pieces that ChartFrame and ChartDrawer call and the tree does not hold, written from those calls.

/** The line of the selected point (ChartDrawer's selection guide). */
val AccentColor: Color = Color(0xFF3F7BF6)

/** A dashed rule line across the plot at [ChartRuleLine]'s value, as ChartDrawer reads its markers. */
typealias ChartMarker = ChartRuleLine

/**
 * A line chart of [series] over [yRange], with the dashed [ruleLines]: ChartFrame lays out the plot and
 * ChartDrawer draws it; a point picked on the chart is handed to [onSelect] as its x, and [selectedContent]
 * shows the selected point by its index among the points.
 */
@Composable
fun LineChart(
    series: List<ChartSeries>,
    yRange: ClosedFloatingPointRange<Float>,
    ruleLines: List<ChartRuleLine>,
    selectedX: Float?,
    onSelect: ((Float?) -> Unit)?,
    height: Dp = 160.dp,
    unit: String = "",
    selectedContent: @Composable (Int) -> Unit,
) {
    val density = LocalDensity.current
    val points = ArrayList(series.flatMap { it.points })
    val minX = points.minOfOrNull { it.x } ?: 0f
    // A single day still spans a plot: the x range is at least 1 wide.
    val maxX = maxOf(points.maxOfOrNull { it.x } ?: 1f, minX + 1f)
    val select: ((Float) -> Unit)? = onSelect?.let { { x: Float -> it(x) } }
    BoxWithConstraints(
        Modifier.fillMaxWidth(),
        content = ChartFrame(
            density, with(density) { 36.dp.toPx() }, with(density) { 8.dp.toPx() }, with(density) { 8.dp.toPx() },
            with(density) { 20.dp.toPx() }, select, series, points, minX, maxX, height, yRange, rememberTextMeasurer(),
            textStyle(10f, FontWeight.Normal), appColors().textTertiary, appColors().divider, unit, 6, ruleLines,
            yRange.start, yRange.endInclusive - yRange.start, selectedX,
        ) { x -> selectedContent(points.indexOfFirst { it.x == x }) },
    )
}

/**
 * The exam chart's form of [LineChart]: [tooltip] gets the selected point's x, which is the exam's index there. The y
 * axis that ChartDrawer draws takes no tick count, so [yTickCount] changes nothing.
 */
@Composable
fun LineChart(
    series: List<ChartSeries>,
    yRange: ClosedFloatingPointRange<Float>,
    height: Dp,
    yTickCount: Int,
    unit: String,
    selectedX: Float?,
    onSelectX: (Float?) -> Unit,
    tooltip: @Composable (Int) -> Unit,
) = LineChart(series, yRange, emptyList(), selectedX, onSelectX, height, unit) { index ->
    series.flatMap { it.points }.getOrNull(index)?.let { tooltip(it.x.toInt()) }
}

/** The pixel x of the value [x] on [bounds], for values from [min] to [max]. */
fun scaleValue(min: Float, max: Float, x: Float, bounds: Rect): Float =
    bounds.left + bounds.width * if (max > min) (x - min) / (max - min) else 0f

/** The value at the pixel x [px] of [bounds]: CardUiKt.scaleValue, which maps a track position to a value. */
fun unscaleValue(min: Float, max: Float, px: Float, bounds: Rect): Float = CardUiKt.scaleValue(min, max, px, bounds)

/** Maps a value to its pixel x on [bounds]. */
class XToPxMapper(private val bounds: Rect, private val min: Float, private val max: Float) : (Float) -> Float {
    override fun invoke(x: Float): Float = scaleValue(min, max, x, bounds)
}

/** A path through [offsets] in order. */
fun buildLinePath(offsets: List<Offset>): Path = Path().apply {
    offsets.forEachIndexed { index, offset -> if (index == 0) moveTo(offset.x, offset.y) else lineTo(offset.x, offset.y) }
}

/** The value axis: grid lines at the ends and the middle of [valueRange], each with its label left of [bounds]. */
fun DrawScope.drawYAxis(
    bounds: Rect, valueRange: ClosedFloatingPointRange<Float>, textMeasurer: TextMeasurer, textStyle: TextStyle,
    labelColor: Color, gridColor: Color, unit: String,
) {
    for (step in 0..2) {
        val value = valueRange.start + (valueRange.endInclusive - valueRange.start) * step / 2f
        val y = bounds.bottom - bounds.height * step / 2f
        drawLine(gridColor, Offset(bounds.left, y), Offset(bounds.right, y), 1f)
        val layout = textMeasurer.measure(app.study.MeasureFormat.formatNumber(value.toDouble()) + unit, textStyle)
        drawText(layout, labelColor, Offset(0f, y - layout.size.height / 2f))
    }
}

/**
 * Picks the point nearest to a tap ([kind] 0) or to a horizontal drag ([kind] 1) on the plot [bounds] and
 * hands its x to [onSelect].
 */
class ChartPointerHandler(
    private val onSelect: (Float) -> Unit,
    private val points: ArrayList<ChartPoint>,
    private val min: Float,
    private val bounds: Rect,
    private val max: Float,
    private val kind: Int,
) : PointerInputEventHandler {
    private fun pick(px: Float) {
        val value = unscaleValue(min, max, px, bounds)
        points.minByOrNull { kotlin.math.abs(it.x - value) }?.let { onSelect(it.x) }
    }

    override suspend fun PointerInputScope.invoke() {
        if (kind == 0) detectTapGestures(onTap = { pick(it.x) }) else detectHorizontalDragGestures { change, _ -> pick(change.position.x) }
    }
}

/** The selected point's [content] above the plot at the pixel x [x], kept between [left] and [right]. */
@Composable
fun SelectionTooltip(x: Float, left: Float, right: Float, content: @Composable () -> Unit) {
    val offset = with(LocalDensity.current) { x.coerceIn(left, right).toDp() }
    Box(Modifier.offset(x = offset)) { content() }
}
