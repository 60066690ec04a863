/*
 * Draws a decorative background of faint diagonal crosshatch lines with scattered math text on
 * top. BackdropLayer stacks the two: gridTexture paints the lines behind a Box whose content is
 * SymbolLayer, so the text lands above the grid. SymbolLayer and SymbolBackdrop each feed a fixed
 * glyph list into SymbolField. SymbolField places every entry by fractions of the canvas size, so
 * the layout stretches with the area instead of keeping fixed spacing.
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * SymbolField reads each entry's x and y as fractions of the canvas width and height, so a value
 * of 0.5 would center the text midway along that side.
 */
val symbols = listOf(
    Glyph("E = mc²", 0.16f, 0.09f, 30f, -8f),
    Glyph("a² + b² = c²", 0.74f, 0.07f, 27f, 6f),
    Glyph("\u222b", 0.92f, 0.19f, 62f, 0f),
    Glyph("\u03c0", 0.07f, 0.24f, 54f, -4f),
    Glyph("sin²\u03b8 + cos²\u03b8 = 1", 0.52f, 0.20f, 21f, -5f),
    Glyph("\u221a2", 0.33f, 0.13f, 34f, 10f),
    Glyph("\u2211", 0.19f, 0.52f, 58f, 0f),
    Glyph("x = \u2212b ± \u221a(b²\u22124ac) / 2a", 0.58f, 0.38f, 19f, 3f),
    Glyph("dy/dx", 0.86f, 0.44f, 30f, -6f),
    Glyph("\u221e", 0.11f, 0.73f, 50f, 0f),
    Glyph("(a+b)² = a²+2ab+b²", 0.40f, 0.66f, 18f, 5f),
    Glyph("\u2248", 0.70f, 0.58f, 40f, 0f),
    Glyph("\u03b8", 0.90f, 0.68f, 42f, 0f),
    Glyph("e^(i\u03c0) + 1 = 0", 0.24f, 0.86f, 23f, -7f),
    Glyph("\u03c0r²", 0.64f, 0.80f, 30f, 8f),
    Glyph("\u2202", 0.05f, 0.47f, 46f, 0f),
    Glyph("\u2260", 0.47f, 0.90f, 34f, 0f),
    Glyph("lim", 0.83f, 0.88f, 30f, -4f),
    Glyph("\u221a", 0.36f, 0.40f, 40f, 0f),
    Glyph("\u2206", 0.50f, 0.05f, 34f, 0f),
    Glyph("%", 0.95f, 0.50f, 30f, 0f),
    Glyph("\u00bd", 0.06f, 0.92f, 34f, 0f),
    Glyph("\u2265", 0.30f, 0.28f, 30f, 0f),
    Glyph("\u2220", 0.78f, 0.30f, 34f, 0f),
)

/**
 * Used only by SymbolBackdrop, which draws it with an alpha chosen by the caller.
 */
val smallSymbols =
    listOf(
        Glyph("\u03c0", 0.69f, 0.17f, 34f, -7f),
        Glyph("\u221a", 0.88f, 0.36f, 46f, 5f),
        Glyph("\u2211", 0.57f, 0.33f, 27f, 0f),
        Glyph("\u221e", 0.93f, 0.13f, 26f, 0f),
        Glyph("\u2248", 0.79f, 0.60f, 27f, 0f),
        Glyph("\u2220", 0.62f, 0.57f, 23f, 0f),
    )

@Composable
fun BackdropLayer(modifier: Modifier = Modifier) {
    // Modifier order matters here: gridTexture draws behind the Box's children, so the symbol text
    // is painted over the lines.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .graphicsLayer()
                .gridTexture(),
    ) {
        SymbolLayer(currentAppTheme().symbolColor)
    }
}

@Composable
fun SymbolBackdrop(
    modifier: Modifier,
    lineColor: Color,
    alpha: Float,
) {
    SymbolField(
        symbols = smallSymbols,
        lineColor = lineColor,
        alpha = alpha,
        modifier = modifier,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SymbolField(
    symbols: List<Glyph>,
    lineColor: Color,
    alpha: Float,
    modifier: Modifier,
) {
    // The cache size equals the number of glyphs, so every glyph's layout can stay cached between
    // redraws while its text and style stay the same.
    val measurer = rememberTextMeasurer(symbols.size)

    // Decorative only: kept out of the accessibility tree
    Canvas(
        modifier
            .fillMaxSize()
            .graphicsLayer()
            .semantics(mergeDescendants = false) { invisibleToUser() },
    ) {
        symbols.forEach { symbol ->
            val layout = measurer.measure(symbol.text, style = TextStyle(fontSize = symbol.size.sp, fontWeight = FontWeight.Medium))
            // For example, on a 400×800 canvas an entry with x 0.25 and y 0.5 is centered at (100,
            // 400).
            val center = Offset(size.width * symbol.x, size.height * symbol.y)
            // Rotating about the center keeps each string turning in place instead of swinging
            // around the canvas origin.
            rotate(degrees = symbol.rotation, pivot = center) {
                // topLeft is moved back by half the measured layout size so that the middle of the
                // text, not its corner, lands on the center point. copy replaces the color's own
                // alpha instead of multiplying it.
                drawText(
                    layout,
                    color = lineColor.copy(alpha = alpha),
                    topLeft = Offset(center.x - layout.size.width / 2f, center.y - layout.size.height / 2f),
                )
            }
        }
    }
}

@Composable
fun SymbolLayer(
    lineColor: Color,
    modifier: Modifier = Modifier,
) {
    // A fixed alpha of 0.06 keeps the full glyph set faint enough to sit under foreground content.
    SymbolField(
        symbols = symbols,
        lineColor = lineColor,
        alpha = 0.06f,
        modifier = modifier,
    )
}

@Composable
fun Modifier.gridTexture(
    dashSize: Dp = 48.dp,
    lineColor: Color = currentAppTheme().gridLineColor,
    strokeWidth: Dp = 0.8.dp,
): Modifier {
    // As with the symbols, the line color's own alpha is replaced with 0.06.
    val gridColor = lineColor.copy(alpha = 0.06f)

    return drawBehind {
        // This is truncated to whole pixels and must come out at least 1, because a step of 0
        // makes the range throw.
        val stepPx = dashSize.toPx().toInt()
        val widthPx = strokeWidth.toPx()
        // Each start value gives a pair of 45° lines that cross the full height. Starting at minus
        // the height lets lines that begin left of the canvas still reach its lower-left area. For
        // example, height 200, width 300 and step 48 give starts -200, -152, … up to 280, so the
        // right-leaning line from -200 ends at (0, 200).
        for (start in -size.height.toInt()..size.width.toInt() step stepPx) {
            // 右下方向
            drawLine(gridColor, Offset(start.toFloat(), 0f), Offset(start.toFloat() + size.height, size.height), widthPx)
            // 左下方向
            drawLine(gridColor, Offset(start.toFloat() + size.height, 0f), Offset(start.toFloat(), size.height), widthPx)
        }
    }
}
