/*
 * Compose helpers that draw remote images in rounded, bordered frames. The question image works
 * out its own height from the loaded image's aspect ratio and its measured width, capped at
 * previewSize, and uses a fixed height until both are known. The captioned image uses
 * subcomposition to show a placeholder box while loading or a failure message on error.
 */
package app.mistake.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui2.AppDimens
import app.ui2.AppTheme
import app.ui2.LoadingIndicator
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage

@Composable
fun showQuestionImage(url: String, modifier: Modifier) {
    // aspect ratio (width / height) of the loaded image, reset when the url changes
    val maxDpPx = remember(url) { mutableStateOf<Float?>(null) }
    // measured width of the image in px
    val listener = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val resolved = maxDpPx.value
    // Height is the width in dp divided by the width/height ratio. For example, 1080 px at density
    // 3 is 360 dp: a 4:3 image (ratio 1.333) gives 270 dp, and a square image gives 360 dp, cut to
    // 280.
    val height = if (resolved != null && listener.intValue > 0) {
        val heightDp = with(density) { listener.intValue.toDp() } / resolved
        heightDp.coerceAtMost(previewSize) // DP
    } else {
        // Used before the first successful load, after an error, or while the width is still
        // unmeasured.
        120.dp // DP
    }
    val shape = RoundedCornerShape(AppDimens.cornerRadius)

    AsyncImage(
        model = url,
        contentDescription = "题目照片",
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { listener.intValue = it.width }
            .height(height)
            .clip(shape)
            .background(AppTheme.colors.surfaceVariant)
            .border(AppTheme.borderWidth, AppTheme.colors.outline, shape),
        onSuccess = { success ->
            val size = success.painter.intrinsicSize
            if (size.width > 0f && size.height > 0f) {
                // Sizes that are not positive, including NaN for an unspecified size, are skipped,
                // so the height formula never divides by zero or NaN.
                maxDpPx.value = size.width / size.height
            }
        },
        onError = { maxDpPx.value = null },
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Fit
    )
}

private val previewSize = 280.dp

@Composable
fun showImageWithCaption(url: String, contentDescription: String, modifier: Modifier) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(AppTheme.borderWidth, AppTheme.colors.outline, shape),
        loading = { showLoadStatus(false) },
        error = { showLoadStatus(true) },
        contentScale = ContentScale.Fit
    )
}

/**
 * Placeholder of the same 120 dp as the question image's fallback height; failed picks the error
 * text over the spinner.
 */
@Composable
fun showLoadStatus(failed: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(AppTheme.colors.surfaceVariant),
        contentAlignment = Alignment.Center
    ) {
        when {
            failed -> Text("图片加载失败", color = AppTheme.colors.textSecondary)
            else -> LoadingIndicator()
        }
    }
}
