/*
 * Shows a photo in a crop preview, puts two icon buttons under it, and decodes a photo from a
 * content URI. PreviewImage clips a box and attaches a gesture handler built from the CropState.
 * ViewModelCoroutine then measures the space left after the inset, passes it to the state, and
 * sizes the canvas from the state's imageSize. ImageOverlay draws that canvas through
 * DrawStepAction. RotateButtons stacks this preview above a row of two RotateButton items whose
 * click actions come from the same state. loadBitmap opens the URI three times: once for the
 * bounds, once for a downsampled decode and once for the EXIF orientation, which it applies with a
 * Matrix.
 */
package app.mistake.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface
import app.ui2.AppIcons
import app.ui2.Dimens
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import kotlinx.coroutines.CoroutineScope
import app.coroutine.DrawStepAction
import app.richtext.ToggleAction

// Image preview and rotation components
internal val BACKGROUND_COLOR = Color(4279468147L)

internal const val ZERO = 0

@Composable
fun PreviewImage(state: CropState, modifier: Modifier, inset: Float = 0f) {
    // Keyed on the bitmap instance, so the ImageBitmap wrapper is rebuilt only when the state's
    // bitmap is a different object.
    val bitmapHolder = remember(state.bitmap) { state.bitmap.asImageBitmap() }
    // RoundedCornerShape(9) takes a percent, so the corners round by 9% of the shorter side;
    // pointerInput is keyed on state, so its handler restarts when a different CropState is
    // passed.
    Box(
        modifier = modifier.clip(RoundedCornerShape(9)).pointerInput(state, CropGestureHandler(state, 6)),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        ViewModelCoroutine(state, inset, bitmapHolder)
    }
}

/**
 * The photo of [state] fitted into its box less [inset] on each side; the box's size in pixels goes to the state
 * (SizeUpdateCoroutine), which fits the image and its crop rectangle to it; ImageOverlay draws the photo at that
 * fitted size with the crop shade, grid and handles.
 */
@Composable
fun ViewModelCoroutine(state: CropState, inset: Float, holder: ImageBitmap) {
    BoxWithConstraints(Modifier.fillMaxSize().padding(inset.dp), contentAlignment = Alignment.Center) {
        val density = LocalDensity.current
        val width = with(density) { maxWidth.toPx() }
        val height = with(density) { maxHeight.toPx() }
        // LaunchedEffect cancels and relaunches the block whenever the measured width, height or
        // state changes, so each new size is sent again.
        LaunchedEffect(width, height, state, block = SizeUpdateCoroutine(width, height, state, null) as suspend CoroutineScope.() -> Unit)
        val imageSize = state.imageSize
        // imageSize is in pixels and is converted to dp; until it has a positive width, the canvas
        // gets no explicit size.
        val imageModifier = if (imageSize.width > 0f) with(density) { Modifier.size(imageSize.width.toDp(), imageSize.height.toDp()) } else Modifier
        ImageOverlay(state, holder, imageModifier)
    }
}

@Composable
fun ImageOverlay(state: CropState, holder: ImageBitmap, modifier: Modifier) {
    // Half of 12 dp in pixels: on a density-2 screen this is 24 px / 2 = 12 px.
    val halfSize = with(LocalDensity.current) { 12.dp.toPx() } / 2.0F
    // The draw lambda is rebuilt only when the image, the state or the density-derived half size
    // changes.
    val onDraw = remember(holder, state, halfSize) { DrawStepAction(holder, state, halfSize, 3) }
    Canvas(modifier, onDraw)
}

@Composable
fun RotateButtons(state: CropState, modifier: Modifier = Modifier, imageHeight: Float = 340f) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The preview fills the width at imageHeight dp, which is 340 by default.
        PreviewImage(state, Modifier.fillMaxWidth().height(imageHeight.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            // remember(state) keeps the same click lambda across recompositions while the state
            // object is unchanged.
            RotateButton(AppIcons.RotateLeft, "向左旋转", remember(state) { ToggleAction(state, 4) } as () -> Unit)
            RotateButton(AppIcons.RotateRight, "向右旋转", remember(state) { ToggleAction(state, 5) } as () -> Unit)
        }
    }
}

@Composable
fun RotateButton(icon: ImageVector, text: String, onClick: () -> Unit) {
    // The icon and the label share the theme's controlTint.
    val tint = currentAppTheme().controlTint
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(18.dp), tint)
        val textStyle = TextStyles.textStyle(13.0F, SpecDefaults.focusedSpec)
        Text(text, color = tint, style = textStyle)
    }
}

fun loadBitmap(context: Context, uri: Uri): Bitmap? {
    val contentResolver = context.contentResolver
    // The first pass reads only the header, which fills outWidth and outHeight without allocating
    // pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    contentResolver.openInputStream(uri)?.use { inputStream ->
        BitmapFactory.decodeStream(inputStream, null, options)
    }
    val max = maxOf(options.outWidth, options.outHeight)
    // If the stream cannot be opened or its header cannot be read, the dimensions stay
    // non-positive and null is returned.
    if (max <= 0) return null
    // Halve the sample size until the longer side fits within 2400 px
    var sampleSize = 1
    // Integer division, doubling each time: a 5000 px side gives 5000 > 2400, then 2500 > 2400,
    // then 1250, so sampleSize is 4.
    while (max / sampleSize > 2400) {
        sampleSize *= 2
    }
    val inSampleSize = sampleSize
    val newOptions = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
    // A fresh stream is needed because the first one was consumed. A failed open or decode returns
    // null.
    val bitmap = contentResolver.openInputStream(uri)?.use { inputStream ->
        BitmapFactory.decodeStream(inputStream, null, newOptions)
    } ?: return null
    // Any failure while reading EXIF, or a stream that cannot be opened, falls back to orientation
    // 1.
    val orientation = contentResolver.openInputStream(uri)?.use { inputStream ->
        runCatching { ExifInterface(inputStream).getAttributeInt("Orientation", 1) }.getOrDefault(1)
    } ?: 1
    val matrix = Matrix().apply {
        // These are the standard EXIF orientation codes. 5 and 7 rotate and then mirror, since
        // post operations apply in order. 1 or any unknown value returns the decoded bitmap
        // untouched.
        when (orientation) {
            2 -> postScale(-1.0f, 1.0f)
            3 -> postRotate(180.0f)
            4 -> postScale(1.0f, -1.0f)
            5 -> { postRotate(90.0f); postScale(-1.0f, 1.0f) }
            6 -> postRotate(90.0f)
            7 -> { postRotate(270.0f); postScale(-1.0f, 1.0f) }
            8 -> postRotate(270.0f)
            else -> return bitmap
        }
    }
    // createBitmap swaps the output dimensions for 90 and 270 degree turns. If it throws, the
    // unrotated bitmap is returned instead.
    return runCatching {
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }.getOrDefault(bitmap)
}
