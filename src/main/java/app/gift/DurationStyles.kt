/*
 * Draws duration cards at a 1.6 aspect ratio. A stack of shadows goes through a native Paint
 * shadow layer, then a background image is drawn, then an overlay tinted with the duration's ink
 * colour. DurationState draws only that artwork with the small shadow set. DurationCard adds the
 * large set plus a label, the FlowRow entry and an optional caption. Both take their images from
 * rememberDurationState. DurationState draws nothing while that state is null, and DurationCard
 * still shows its text.
 */
package app.gift

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.theme.AppFontFamily
import kotlin.math.roundToInt

/**
 * drawShadows paints the layers in list order, so later entries land over earlier ones. Values are
 * in units of the reference width.
 */
val shadowsSmall = listOf(
    ShadowSpec(0f, 0.5f, 0.3f),
    ShadowSpec(2f, 3f, 0.16f),
)

val shadowsLarge = listOf(
    ShadowSpec(0f, 0.5f, 0.22f),
    ShadowSpec(1f, 1f, 0.1f),
    ShadowSpec(8f, 14f, 0.14f),
)

@Composable
fun DurationState(durationId: String, modifier: Modifier) {
    val colors = durationColors(durationId)
    val images = rememberDurationState() ?: return
    Canvas(modifier.aspectRatio(1.6f)) {
        // The reference is the canvas width in dp, so the scale in drawShadows equals px per dp
        // and the shadow values act as dp.
        drawShadows(images, colors.ink, size.width.toDp().value, shadowsSmall)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DurationCard(
    durationId: String,
    label: String,
    big: String,
    modifier: Modifier = Modifier,
    small: String?,
    caption: String?,
    tag: String?,
) {
    val colors = durationColors(durationId)
    val images = rememberDurationState()
    val density = LocalDensity.current
    BoxWithConstraints(modifier.aspectRatio(1.6f)) {
        // This card width in dp serves both as the shadow reference width and as iconSize, which
        // drives the tag size.
        val cardWidth = maxWidth.value
        if (images != null) {
            Canvas(Modifier.fillMaxSize()) {
                drawShadows(images, colors.ink, cardWidth, shadowsLarge)
            }
        }
        Column {
            Text(label, color = colors.ink)
            FlowRow {
                with(DurationCardContent(tag, cardWidth, colors, big, small, density)) { Content() }
            }
            if (caption != null) {
                Text(caption, color = colors.ink)
            }
        }
    }
}

/**
 * Size is given in dp and converted to sp. Line height is size × lineHeightScale, so 13 at 1f
 * gives a 13 dp line. Trim.Both removes the extra leading above the first line and below the last.
 */
fun createTextStyle(density: Density, size: Float, lineHeightScale: Float): TextStyle {
    val family = AppFontFamily
    val fontSize = with(density) { size.dp.toSp() }
    val lineHeight = with(density) { (size * lineHeightScale).dp.toSp() }
    val lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both)
    return TextStyle(
        fontSize = fontSize,
        fontFamily = family,
        lineHeight = lineHeight,
        lineHeightStyle = lineHeightStyle,
    )
}

fun DrawScope.drawShadows(images: DurationImages, tint: Color, referenceWidth: Float, shadows: List<ShadowSpec>) {
    // For example, a 320 px canvas with a 160 dp reference gives scale 2.
    val scale = size.width / referenceWidth
    val nativeCanvas = drawContext.canvas.nativeCanvas
    // On a 320 px card, this gives an inset of 1.92 px and a corner radius of 8.96 px.
    val inset = size.width * 0.006f
    val radius = size.width * 0.028f

    for (shadow in shadows) {
        val blurRadius = shadow.blurRadius * scale / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = android.graphics.Color.WHITE
        // Invert the radius-to-sigma conversion that setShadowLayer applies
        var sigma = (blurRadius - 0.5f) / 0.57735f
        // Small blurs go negative: a 0.5 blur at scale 1 gives 0.25, then (0.25 - 0.5) / 0.57735 ≈
        // -0.43, which is clamped to 0.01. A radius of 0 would remove the shadow layer.
        if (sigma < 0.01f) {
            sigma = 0.01f
        }
        val dy = shadow.offset * scale
        // One fixed colour is used, and each shadow replaces its alpha.
        val shadowColor = Color(0xFF281E14)
        paint.setShadowLayer(sigma, 0f, dy, shadowColor.copy(alpha = shadow.alpha).toArgb())

        // Each pass also fills the rounded rect in white; the images drawn afterwards paint over
        // it.
        nativeCanvas.drawRoundRect(inset, inset, size.width - inset, size.height - inset, radius, radius, paint)
    }

    // Sizes are rounded to whole pixels. With srcOffset zero and the default source size, the
    // whole image is scaled onto the canvas.
    val dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
    drawImage(
        images.background,
        srcOffset = IntOffset.Zero,
        dstSize = dstSize,
        filterQuality = FilterQuality.High,
    )
    // Modulate multiplies the overlay's pixels by the tint, so white areas take the ink colour.
    drawImage(
        images.overlay,
        srcOffset = IntOffset.Zero,
        dstSize = dstSize,
        colorFilter = ColorFilter.tint(tint, BlendMode.Modulate),
        filterQuality = FilterQuality.High,
    )
}

@Composable
fun rememberDurationState(): DurationImages? {
    val ctx = LocalContext.current
    // The state starts from cachedDurationImages and has no keys. Its producer runs once while
    // this call stays in composition, and it always calls loadDurationImages, even when a cached
    // value exists.
    return produceState<DurationImages?>(cachedDurationImages) {
        value = loadDurationImages(ctx)
    }.value
}
