/*
 * Shows a full-screen photo editor dialog: SaveDialog loads a bitmap for a path, wraps it in an
 * ImageEditorModel and shows EditPanel, a load-error view or a spinner. EditPanel stacks an
 * ActionBar, the ImageStage preview and a bottom panel chosen by the model's mode, and runs saving
 * through the caller's suspend callback. The busy flag lives in SaveDialog and is passed down, so
 * back navigation, restore and adjustment tabs are all blocked while a save runs. clampOffset
 * computes the pan offset for zoom gestures, CellGrid and CellItem draw a row of toolbar cells,
 * and ViewEffect keeps the screen awake.
 */
package app.imagecolor

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui2.AppFontWeight
import app.ui2.AppIcons
import app.ui2.AppTypography
import app.ui2.ButtonCornerRadius
import app.ui2.CardCornerRadius
import app.ui2.LoadingSpinner
import app.ui2.SpinnerSize
import app.ui2.appColors
import app.ui2.noRippleClickable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/* No file calls this CropEditor (the erase editor's CropEditor(cropState, null, 0f) is app.mistake.ui2's, PreviewImage), and
   app.crop.PhotoEditOverlayModel and CropActions exist nowhere; the adjust editor's 裁剪 opens CropDialogContent.
import app.crop.PhotoEditOverlayModel

@Composable
fun CropEditor(
    viewModel: ImageEditorModel,
    cropper: PhotoEditOverlayModel,
    stageModifier: Modifier,
    onClose: () -> Unit,
) {
    val mode = viewModel.mode
    // Re-attaches the cropper each time the mode changes.
    LaunchedEffect(mode) {
        cropper.attach(viewModel, onClose)
    }
    ImageStage(viewModel = viewModel, modifier = stageModifier.padding(vertical = 12.dp))
    CompositionLocalProvider(
        LocalEditColors provides PhotoEditPalette(
            appColors().textPrimary,
            appColors().textSecondary,
            appColors().outline.copy(alpha = 0.6f),
            appColors().primary,
            appColors().accent,
            appColors().onAccent,
            appColors().surfaceVariant,
            appColors().accent,
            appColors().primary
        )
    ) {
        CropActions(viewModel)
    }
}
*/

@Composable
fun CellGrid(cells: List<ToolbarItem>) {
    // The same shape both clips and fills the row, so a pressed cell's highlight cannot paint past
    // the rounded corners.
    val shape = RoundedCornerShape(CardCornerRadius)
    // IntrinsicSize.Min makes the row as tall as its tallest cell, which lets fillMaxHeight give
    // every cell the same height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(appColors().surface, shape)
            .height(IntrinsicSize.Min)
    ) {
        // Each cell gets weight 1f, so widths are equal whatever the label lengths; an empty list
        // gives an empty rounded row.
        cells.forEach { cell ->
            CellItem(cell = cell, modifier = Modifier.weight(1f).fillMaxHeight())
        }
    }
}

/**
 * Keeps the screen on while this is in composition; keying on the view means a new view gets the
 * flag and the old one is cleared through onDispose.
 */
@Composable
fun ViewEffect() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }
}

/**
 * Shown inside the dark editor dialog when loading fails; the colours assume that black backdrop.
 */
@Composable
fun LoadErrorContent(onRetry: () -> Unit, onClose: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = AppIcons.BrokenImage,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = Color.White.copy(alpha = 0.6f)
        )
        Text(
            text = "照片加载失败",
            color = Color.White.copy(alpha = 0.8f),
            style = AppTypography.style(14f, FontWeight.Medium)
        )
        // In SaveDialog, onRetry bumps the retry counter, which restarts the loading effect.
        Text(
            text = "重试",
            modifier = Modifier.noRippleClickable(onClick = onRetry),
            color = Color.White,
            style = AppTypography.style(14f, AppFontWeight.SemiBold)
        )
        Text(
            text = "关闭",
            modifier = Modifier.noRippleClickable(onClick = onClose),
            color = Color.White.copy(alpha = 0.7f),
            style = AppTypography.style(14f, FontWeight.Medium)
        )
    }
}

@Composable
fun ImageStage(viewModel: ImageEditorModel, modifier: Modifier) {
    // Zoom and pan are held here as state objects so EditorCanvas can both read and write them;
    // they survive mode changes because the stage stays in the composition.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // In Brightness mode the preview is shown once it exists, falling back to the unmodified
    // bitmap while the first preview is computed.
    val bitmap = if (viewModel.mode != EditMode.Brightness) {
        viewModel.bitmap
    } else {
        viewModel.brightnessPreview ?: viewModel.bitmap
    }
    // Re-wraps only when the bitmap instance changes, not on every recomposition.
    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
    // Touch input is treated as brush strokes only in Smear mode; other modes leave gestures to
    // zoom and pan.
    val isBrushMode = viewModel.mode == EditMode.Smear
    BoxWithConstraints(
        modifier = modifier.clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        EditorCanvas(
            viewModel = viewModel,
            isBrushMode = isBrushMode,
            scale = scale,
            offset = offset,
            image = imageBitmap
        )
    }
}

@Composable
fun EditPanel(
    viewModel: ImageEditorModel,
    onSave: suspend (Bitmap) -> Unit,
    isBusy: Boolean,
    onBusyChange: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onDone: () -> Unit
) {
    // Save, restore and crop coroutines run in this scope and are cancelled when the panel leaves
    // the composition.
    val coroutineScope = rememberCoroutineScope()
    var showCrop by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // The brightness preview follows the slider; collectLatest drops the work of a value the next move replaces.
    LaunchedEffect(viewModel) {
        // takeIf turns the value into null outside Brightness mode, so leaving that mode also
        // reaches updatePreview, with null; snapshotFlow emits only when the value differs from
        // the last one.
        snapshotFlow { viewModel.level.floatValue.takeIf { viewModel.mode == EditMode.Brightness } }
            .collectLatest { viewModel.updatePreview(it) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Restoring is offered only when the image was edited and no adjustment mode is open
        val canRestore = viewModel.bitmap !== viewModel.originalBitmap && viewModel.mode == null
        // Restore and save are both hidden until canRestore holds, so an unedited image cannot be
        // saved.
        ActionBar(
            showActions = canRestore,
            isBusy = isBusy,
            onClose = onCancel,
            onRestore = { coroutineScope.launch { viewModel.restore() } },
            onSave = {
                if (!isBusy) {
                    // Raised before launching so SaveDialog ignores back presses and the button
                    // shows its spinner for the whole save.
                    onBusyChange(true)
                    coroutineScope.launch {
                        // Clears the message of an earlier failed attempt at the start of each
                        // retry.
                        errorMessage = null
                        try {
                            // onDone runs only if onSave returns without throwing.
                            onSave(viewModel.bitmap)
                            onDone()
                        } catch (e: Exception) {
                            // A null exception message leaves errorMessage null, so the failure
                            // shows no text.
                            errorMessage = e.message
                        } finally {
                            // Runs on success, failure and cancellation alike, so the busy flag
                            // never stays stuck on.
                            onBusyChange(false)
                        }
                    }
                }
            }
        )
        // Weight 1f gives the stage all height left between the action bar and the bottom panel.
        ImageStage(
            viewModel = viewModel,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(vertical = 8.dp)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.85f))
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Copied to a local so the null check smart-casts for Text.
            val message = errorMessage
            if (message != null) {
                Text(
                    text = message,
                    color = Color(0xFFFF8A80),
                    style = AppTypography.style(13f, FontWeight.Medium)
                )
            }
            // Caps the panel at 560dp so tabs and sliders do not stretch across wide screens.
            Box(modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth()) {
                when (viewModel.mode) {
                    // Tabs are enabled only when neither a save nor model processing is running;
                    // the lambdas are positional, in the order brightness, contrast, crop, smear.
                    // Crop enters no mode and only opens the dialog.
                    null -> AdjustmentTabs(
                        !isBusy && !viewModel.isProcessing,
                        { viewModel.enterMode(EditMode.Brightness) },
                        { viewModel.enterMode(EditMode.Contrast) },
                        { showCrop = true },
                        { viewModel.enterMode(EditMode.Smear) }
                    )
                    // Brightness and Contrast share BrushPanel, differing only in label and end
                    // icons.
                    EditMode.Brightness -> BrushPanel(
                        viewModel,
                        "亮度",
                        AppIcons.BrightnessLow,
                        AppIcons.BrightnessHigh
                    )
                    EditMode.Contrast -> BrushPanel(
                        viewModel,
                        "对比度",
                        AppIcons.Contrast,
                        AppIcons.Contrast
                    )
                    // Smear gets its own tool panel, matching ImageStage's brush handling for this
                    // mode.
                    EditMode.Smear -> PaintToolPanel(viewModel)
                }
            }
        }
    }
    // Placed outside the Column so the crop dialog overlays the whole panel; it uses the panel's
    // scope, so its work ends with the panel.
    if (showCrop) {
        Dialog(
            onDismissRequest = { showCrop = false },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            CropDialogContent(
                viewModel = viewModel,
                scope = coroutineScope,
                onDismiss = { showCrop = false }
            )
        }
    }
}

@Composable
fun SaveDialog(photoPath: String?, onSave: suspend (Bitmap) -> Unit, onDismiss: () -> Unit) {
    // These three are keyed on photoPath, so a new path drops the old editor, failure flag and
    // retry count.
    val editor = remember(photoPath) { mutableStateOf<ImageEditorModel?>(null) }
    val loadFailed = remember(photoPath) { mutableStateOf(false) }
    val retryCount = remember(photoPath) { mutableIntStateOf(0) }
    // Not keyed on the path, so a pending confirm or busy flag carries over if the path changes.
    val showDiscardConfirm = remember { mutableStateOf(false) }
    val isBusy = remember { mutableStateOf(false) }

    // Restarts on a new path or each retry increment, cancelling any load still running.
    LaunchedEffect(photoPath, retryCount.intValue) {
        // Resetting the flag makes the spinner show during a retry, since editor is still null
        // after a failure.
        loadFailed.value = false
        val bitmap = loadBitmap(photoPath)
        if (bitmap == null) {
            loadFailed.value = true
        } else {
            // The paper colour (底色) is the photo's before the editor shows.
            editor.value = ImageEditorModel(bitmap).also { it.computeColorIndex() }
        }
    }

    // Unsaved edits ask for confirmation before the editor closes
    val onBack: () -> Unit = {
        val current = editor.value
        if (!isBusy.value) {
            // Any back request is ignored while busy; otherwise the same identity test as
            // EditPanel decides whether to confirm or close at once.
            if (current != null && current.bitmap !== current.originalBitmap) {
                showDiscardConfirm.value = true
            } else {
                onDismiss()
            }
        }
    }
    // Routing dismissal through onBack makes system back and outside taps go through the
    // unsaved-edits check.
    Dialog(
        onDismissRequest = onBack,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        val current = editor.value
        // Order matters: a loaded editor wins over the failure flag, and the spinner shows only
        // while neither is set.
        when {
            current != null -> EditPanel(
                viewModel = current,
                onSave = onSave,
                isBusy = isBusy.value,
                onBusyChange = { isBusy.value = it },
                onCancel = onBack,
                onDone = onDismiss
            )
            loadFailed.value -> LoadErrorContent(
                onRetry = { retryCount.intValue++ },
                onClose = onBack
            )
            else -> LoadingSpinner(size = SpinnerSize.Small, color = Color.White)
        }
    }
    // Confirming hides the alert and closes the editor without saving; cancelling only hides the
    // alert.
    if (showDiscardConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDiscardConfirm.value = false },
            confirmButton = {
                DiscardConfirmButton(onClick = {
                    showDiscardConfirm.value = false
                    onDismiss()
                })
            },
            dismissButton = {
                DiscardCancelButton(onClick = { showDiscardConfirm.value = false })
            },
            title = { DiscardDialogTitle() },
            text = { DiscardDialogText() },
            containerColor = appColors().surface
        )
    }
}

@Composable
fun CellItem(cell: ToolbarItem, modifier: Modifier) {
    // A dedicated interaction source lets the cell read its pressed state, since indication is
    // null and no ripple is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Disabled cells never highlight, even if a press reaches them.
    val background = if (isPressed && cell.enabled) {
        appColors().surfaceVariant
    } else {
        Color.Transparent
    }
    // clickable comes before padding, so the padded area is part of the touch target; alpha after
    // it dims icon and label for disabled cells.
    Column(
        modifier = modifier
            .heightIn(min = 64.dp)
            .background(background)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = cell.enabled,
                onClick = cell.onClick
            )
            .alpha(if (cell.enabled) 1f else 0.4f)
            .padding(horizontal = 4.dp, vertical = 10.dp)
            .semantics(mergeDescendants = true) { role = Role.Button },
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = cell.icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = appColors().textPrimary
        )
        // A null label shows as empty; autoSize steps the text from 12.5sp down to 9sp before the
        // ellipsis is used.
        Text(
            text = cell.label.orEmpty(),
            color = appColors().textPrimary,
            autoSize = TextAutoSize.StepBased(minFontSize = 9.sp, maxFontSize = 12.5.sp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.style(12.5f, AppFontWeight.Regular)
        )
    }
}

/**
 * The bar sits on the dark editor background, so its colours are fixed to white tints.
 */
@Composable
fun ActionBar(
    showActions: Boolean,
    isBusy: Boolean,
    onClose: () -> Unit,
    onRestore: () -> Unit,
    onSave: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The close button is always shown, even while busy; SaveDialog's onBack then ignores it.
        Box(
            modifier = Modifier
                .background(Color.White.copy(alpha = 0.15f), CircleShape)
                .noRippleClickable(onClick = onClose)
                .padding(12.dp)
        ) {
            Icon(
                imageVector = AppIcons.Close,
                contentDescription = "关闭",
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        if (showActions) {
            Text(
                text = "还原",
                modifier = Modifier
                    .noRippleClickable(onClick = { if (!isBusy) onRestore() })
                    .padding(6.dp),
                color = Color.White.copy(alpha = 0.85f),
                style = AppTypography.style(15f, FontWeight.Medium)
            )
            Box(
                modifier = Modifier
                    .background(appColors().primary, RoundedCornerShape(ButtonCornerRadius))
                    .noRippleClickable(onClick = onSave)
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner replaces the label but the Box keeps its padding, so the button
                // stays roughly in place.
                if (isBusy) {
                    LoadingSpinner(size = SpinnerSize.Small, color = Color.White)
                } else {
                    Text(
                        text = "保存",
                        color = Color.White,
                        style = AppTypography.style(15f, AppFontWeight.SemiBold)
                    )
                }
            }
        }
    }
}

/**
 * Offset after zooming from [previousScale] to [scale] around the gesture centroid,
 * clamped so the scaled content cannot be dragged past the container edges.
 * At a scale of 1 or less the image is re-centred.
 */
fun clampOffset(
    previousCentroid: Offset,
    centroid: Offset,
    offset: Offset,
    previousScale: Float,
    scale: Float,
    contentSize: Size,
    containerSize: Size
): Offset {
    // Offsets are measured from the container centre, where a zero offset puts the content.
    val center = Offset(containerSize.width / 2, containerSize.height / 2)
    // Keeps the content point that sat under the previous centroid under the new one: its distance
    // from the centre is scaled by the zoom ratio. Example: container 1000×800, centre (500,400),
    // offset zero, both centroids (700,400), zoom 1→2: x = 200 − 200·2 = −200.
    val target = (centroid - center) - ((previousCentroid - center) - offset) * (scale / previousScale)
    // At scale 1 or less the computed target is discarded and the content snaps back to centre.
    if (scale <= 1f) {
        return Offset.Zero
    } else {
        // maxX is half the width that overflows the container. Content 1000 wide at scale 2 in
        // 1000 gives 500, so the −200 above stays; content 400 wide gives −100, raised to 0.
        var maxX = (contentSize.width * scale - containerSize.width) / 2f
        if (maxX < 0f) {
            maxX = 0f
        }
        // With no overflow the axis is locked at zero, so narrow content cannot be panned
        // sideways.
        val x = if (maxX == 0f) 0f else target.x.coerceIn(-maxX, maxX)
        var maxY = (contentSize.height * scale - containerSize.height) / 2f
        if (maxY < 0f) {
            maxY = 0f
        }
        // Vertical travel is limited the same way, from the height overflow.
        val y = if (maxY != 0f) target.y.coerceIn(-maxY, maxY) else 0f
        return Offset(x, y)
    }
}
