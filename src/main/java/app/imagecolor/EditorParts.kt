package app.imagecolor

import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.mistake.ui2.PhotoCropContent
import app.ui2.appColors
import app.ui2.appTextStyle
import com.valvito.app.feature.print.RemoteBitmapLoader
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle

/** The photo at [photoPath] (an uploaded photo's address) at up to 3000 px, as RemoteBitmapLoader kind 2 loads it, or null when it can't be read. */
suspend fun loadBitmap(photoPath: String?): Bitmap? =
    photoPath?.let { path -> withContext(Dispatchers.IO) { RemoteBitmapLoader(path, 2).invoke(this) as Bitmap? } }

/**
 * The photo zoomed and moved by [scale] and [offset], with the contrast preview; in eraser mode the strokes lie over it. Fingers go
 * through StrokeEraseJob: in eraser mode one finger draws, otherwise (and with two) they pinch and pan.
 */
@Composable
fun EditorCanvas(
    viewModel: ImageEditorModel,
    isBrushMode: Boolean,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    image: ImageBitmap,
) {
    val fingers = Modifier.fillMaxSize().pointerInput(viewModel, image) {
        val container = size.toSize()
        // The photo fitted into the container, as Image shows it at scale 1.
        val fit = min(container.width / image.width, container.height / image.height)
        val shown = Size(image.width * fit, image.height * fit)
        val onTransform = { centroid: Offset, pan: Offset, zoom: Float ->
            // The scale is held to 1..4; the offset keeps the zoomed photo inside the container.
            val newScale = (scale.floatValue * zoom).coerceIn(1f, 4f)
            offset.value = clampOffset(centroid, pan, offset.value, scale.floatValue, newScale, shown, container)
            scale.floatValue = newScale
        }
        awaitEachGesture {
            with(StrokeEraseJob(viewModel, Size(image.width.toFloat(), image.height.toFloat()).packed, onTransform,
                { scale.floatValue }, { offset.value }, shown.packed, container.packed)) { run() }
        }
    }
    val layer = Modifier.fillMaxSize().graphicsLayer {
        scaleX = scale.floatValue
        scaleY = scale.floatValue
        translationX = offset.value.x
        translationY = offset.value.y
    }
    // The contrast preview as gain and bias on each colour: a gain of 2^level keeps mid-grey (127.5) in place.
    val level = viewModel.level.floatValue
    val contrast = if (viewModel.mode == EditMode.Contrast && level != 0f) {
        val gain = 2.0.pow(level.toDouble()).toFloat()
        val bias = (1 - gain) * 127.5f
        ColorFilter(ColorMatrixColorFilter(floatArrayOf(gain, 0f, 0f, 0f, bias, 0f, gain, 0f, 0f, bias, 0f, 0f, gain, 0f, bias, 0f, 0f, 0f, 1f, 0f)))
    } else {
        null
    }
    Box(fingers) {
        Box(layer) {
            Image(image, "题目照片", Modifier.fillMaxSize(), colorFilter = contrast)
            if (isBrushMode) ImageCanvas(viewModel, 0.dp, Modifier.fillMaxSize())
        }
    }
}

/** The eraser's strokes (and the one a finger draws), kept in the photo's pixels, over the photo fitted and centred inside [padding]. */
fun DrawScope.drawStrokes(viewModel: ImageEditorModel, padding: Dp) {
    val bitmap = viewModel.bitmap
    val inset = padding.toPx()
    val fit = min((size.width - 2 * inset) / bitmap.width, (size.height - 2 * inset) / bitmap.height)
    val left = (size.width - bitmap.width * fit) / 2
    val top = (size.height - bitmap.height * fit) / 2
    for (stroke in viewModel.strokes + listOfNotNull(viewModel.activeStrokeState.value)) {
        val points = stroke.points.map { Offset(left + it.x * fit, top + it.y * fit) }
        if (points.size == 1) {
            drawCircle(Color(stroke.color), stroke.width * fit / 2, points[0])
        } else {
            val path = Path().apply {
                moveTo(points[0].x, points[0].y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
            }
            drawPath(path, Color(stroke.color), style = StrokeStyle(stroke.width * fit, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
    }
}

/** 裁剪 of the adjust editor: the form's crop on the current photo; 完成 puts the cropped photo in the editor. */
@Composable
fun CropDialogContent(viewModel: ImageEditorModel, scope: CoroutineScope, onDismiss: () -> Unit) =
    PhotoCropContent(viewModel.bitmap, onDismiss) { cropped ->
        onDismiss()
        scope.launch { viewModel.updateBitmap(cropped) }
    }

@Composable
fun DiscardDialogTitle() = Text("放弃本次修改？", color = appColors().textPrimary, style = appTextStyle(17f, FontWeight.SemiBold))

@Composable
fun DiscardDialogText() = Text("已做的修改不会保存", color = appColors().textSecondary, style = appTextStyle(14f, FontWeight.Normal))

@Composable
fun DiscardConfirmButton(onClick: () -> Unit) = TextButton(onClick) { Text("放弃") }

@Composable
fun DiscardCancelButton(onClick: () -> Unit) = TextButton(onClick) { Text("继续编辑") }
