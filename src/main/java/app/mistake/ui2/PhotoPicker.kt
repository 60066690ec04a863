/*
 * Builds the photo-picking UI for mistake questions: a horizontally scrolling row of thumbnails,
 * upload placeholders and an add tile, plus cards, buttons and a source dialog that only report
 * taps through callbacks. Camera capture goes through rememberCameraLauncher. Its returned lambda
 * checks the camera permission, asks for it when missing, and then hands off to prepareCaptureUri.
 * prepareCaptureUri writes the new content Uri into a one-slot array shared with the TakePicture
 * result callback before launching, so that callback can report which file was filled. None of
 * these composables hold photo lists or upload state; callers own them and pass them back in.
 */
package app.mistake.ui2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ui2.AppIcons
import app.ui2.CardCornerRadius
import app.ui2.IndicatorSize
import app.ui2.LoadingIndicator
import app.ui2.TextWeight
import app.ui2.ThinBorderWidth
import app.ui2.ThumbCornerRadius
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.appTextStyle
import coil.compose.AsyncImage
import java.io.File

/**
 * Edge length of every square tile in the row: thumbnails, upload placeholders and the add tile
 * all use it, so changing it resizes them together.
 */
val ThumbSize = 84.dp

/**
 * Photo row for mistake question images. Each photo gets a thumbnail
 * with a delete button, photos still uploading get a loading placeholder,
 * and an "add photo" button is always shown at the end.
 */
@Composable
fun PhotoPicker(
    urls: List<String>,
    uploadingCount: Int,
    onAdd: () -> Unit,
    onRemove: (String) -> Unit,
    onPreview: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tiles keep a fixed order of photos, then placeholders, then the add tile, and the horizontal
    // scroll keeps them on one line; for example 2 urls and 1 upload give 4 tiles, 4 × 84 + 3 × 10
    // = 366 dp wide.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Thumbnails
        for (url in urls) {
            // Each callback is wrapped so the thumbnail reports its own url; duplicate urls render
            // as separate tiles but report the same string.
            PhotoThumbnail(
                url = url,
                onRemove = { onRemove(url) },
                onPreview = { onPreview(url) },
            )
        }
        // Placeholders for photos that are still uploading
        repeat(uploadingCount) {
            // One spinner tile per pending upload; a zero or negative uploadingCount draws none,
            // since repeat then runs no iterations.
            Box(
                modifier = Modifier
                    .size(ThumbSize)
                    .background(appColors().placeholder, RoundedCornerShape(ThumbCornerRadius)),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator(size = IndicatorSize.Middle)
            }
        }
        // Add button
        AddPhotoButton(onAdd = onAdd)
    }
}

// ── Single photo thumbnail ────────────────────────────────────────────────

@Composable
fun PhotoThumbnail(
    url: String,
    onRemove: () -> Unit,
    onPreview: () -> Unit,
) {
    // The same shape is used for clipping and for the border so the image corners and the outline
    // line up.
    val shape = RoundedCornerShape(ThumbCornerRadius)
    // Box stacks its children in order, so the delete button declared after the image draws on top
    // of it and takes taps in its own 20 dp circle, while the rest of the image opens the preview.
    Box {
        // Crop fills the whole 84 dp square and cuts off any overflow; clip comes before border
        // and the click so both follow the rounded shape.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .size(ThumbSize)
                .clip(shape)
                .border(ThinBorderWidth, appColors().border, shape)
                .appClickable(onClick = onPreview),
            contentScale = ContentScale.Crop,
        )
        // Delete button at top-right corner
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .size(20.dp)
                .background(appColors().scrim.copy(alpha = 0.55f), CircleShape)
                .appClickable(onClick = onRemove),
            contentAlignment = Alignment.Center,
        ) {
            // This is the only control in the thumbnail with a content description; the image
            // itself passes null.
            Icon(
                imageVector = AppIcons.Close,
                contentDescription = "移除照片",
                modifier = Modifier.size(11.dp),
                tint = Color.White,
            )
        }
    }
}

// ── Add photo button ──────────────────────────────────────────────────────

@Composable
fun AddPhotoButton(
    onAdd: () -> Unit,
) {
    val shape = RoundedCornerShape(ThumbCornerRadius)
    // Remembered so the dash pattern is built once rather than on every recomposition; the
    // intervals are in pixels, 10 drawn then 7 skipped.
    val dashEffect = remember { PathEffect.dashPathEffect(floatArrayOf(10.0f, 7.0f)) }
    // Resolved during composition and captured by the draw lambda below.
    val dashColor = appColors().primary.copy(alpha = 0.35f)
    // The tinted background is applied before drawBehind, so the fill sits under the dashed
    // stroke.
    Column(
        modifier = Modifier
            .size(ThumbSize)
            .background(appColors().primary.copy(alpha = 0.08f), shape)
            // Dashed outline
            .drawBehind {
                // Draws a 1 dp dashed outline with the same corner radius as the background, both
                // converted to pixels for the current density.
                drawRoundRect(
                    color = dashColor,
                    style = Stroke(width = 1.dp.toPx(), pathEffect = dashEffect),
                    cornerRadius = CornerRadius(ThumbCornerRadius.toPx()),
                )
            }
            .appClickable(onClick = onAdd),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = AppIcons.Add,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = appColors().primary,
        )
        Text(
            text = "加照片",
            modifier = Modifier.padding(top = 6.dp),
            color = appColors().primary,
            style = appTextStyle(12.0f, TextWeight.Medium),
        )
    }
}

// ── Camera launcher ───────────────────────────────────────────────────────

@Composable
fun rememberCameraLauncher(
    onPermissionDenied: (() -> Unit)?,
    onCaptured: (Uri) -> Unit,
): () -> Unit {
    // Captured by both launcher callbacks and by the returned lambda, so capture files go into
    // this context's cache.
    val context = LocalContext.current
    // Holds the Uri of the capture in progress
    val uris = remember { arrayOfNulls<Uri>(1) }
    // TakePicture's result is only a Boolean, so the Uri written by prepareCaptureUri is read back
    // from the shared slot; onCaptured fires only when the camera reports success and a Uri was
    // stored.
    val takePicture = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success: Boolean ->
            val uri = uris[0]
            if (success && uri != null) {
                onCaptured(uri)
            }
        },
    )
    // Reached only when the permission was missing; a grant continues straight into the capture,
    // while a refusal calls onPermissionDenied if one was given, and otherwise nothing happens.
    val requestPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                prepareCaptureUri(context = context, uris = uris, launcher = takePicture)
            } else {
                onPermissionDenied?.invoke()
            }
        },
    )
    // Callers invoke the returned lambda for each capture request; the permission is checked at
    // call time, not at composition.
    return {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Already granted, so the camera launches at once without a permission dialog.
            prepareCaptureUri(context, uris, takePicture)
        } else {
            requestPermission.launch(Manifest.permission.CAMERA)
        }
    }
}

/** Creates a cache file for the capture, stores its Uri and starts the camera. */
fun prepareCaptureUri(
    context: Context,
    uris: Array<Uri?>,
    launcher: ManagedActivityResultLauncher<Uri, Boolean>,
) {
    // Captures live in a camera subfolder of the app cache; the FileProvider paths configuration
    // has to cover this folder, or getUriForFile throws.
    val dir = File(context.cacheDir, "camera")
    // Makes sure the folder exists; the result is ignored, and it is false when the folder is
    // already there.
    dir.mkdirs()
    // The millisecond timestamp gives each capture its own name so earlier files are kept; the
    // file is not created here, because the camera app writes to it.
    val file = File(dir, "capture_${System.currentTimeMillis()}.jpg")
    // The authority is the package name plus .fileprovider and must match the provider declared
    // for this app; the result is a content Uri the camera app can write through.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file
    )
    // Stored before launch so the TakePicture callback can find it; each new capture replaces the
    // previous Uri.
    uris[0] = uri
    launcher.launch(uri)
}

/**
 * Full-width card that opens the photo source choice
 * ("拍照或从相册选").
 */
@Composable
fun ChoosePhotoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stretches to the full available width; the height comes only from the icon and text, since
    // no size or padding is set here.
    Column(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .background(
                appColors().primary.copy(alpha = 0.09f),
                RoundedCornerShape(CardCornerRadius),
            )
            .appClickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = AppIcons.Camera,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = appColors().primary,
        )
        Text(
            text = "拍照或从相册选",
            modifier = Modifier.padding(top = 8.dp),
            color = appColors().primary,
            style = appTextStyle(15.0f, TextWeight.SemiBold),
        )
    }
}

// ── Take photo button ─────────────────────────────────────────────────────

@Composable
fun TakePhotoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is applied before padding, so the padded area around the icon and text is tappable
    // too.
    Row(
        modifier = modifier
            .appClickable(onClick = onClick)
            .padding(start = 16.dp, top = 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = AppIcons.Camera,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = appColors().primary,
        )
        Text(
            text = "拍照",
            color = appColors().primary,
            style = appTextStyle(12.0f, TextWeight.SemiBold),
        )
    }
}

// ── Photo source picker dialog ─────────────────────────────────────────────

@Composable
fun PhotoSourceDialog(
    onPick: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The only action button is a cancel that calls onDismiss, the same as tapping outside; the
    // choices come from the two buttons in the body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = {
            Text("添加照片")
        },
        text = {
            Column {
                // The camera option reports 0; callers map the integer to an action themselves.
                TextButton(onClick = { onPick(0) }) {
                    Text("拍照")
                }
                // The album option reports 1.
                TextButton(onClick = { onPick(1) }) {
                    Text("从相册选择")
                }
            }
        },
        containerColor = appColors().surface,
    )
}
