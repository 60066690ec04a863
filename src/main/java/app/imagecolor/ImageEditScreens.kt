/*
 * Reusable Compose pieces for an image editing screen: brush-size and colour pickers, a level
 * slider panel, an eraser panel, an adjustment tab row and a drawing canvas, all reading and
 * writing state on a shared ImageEditorModel. Every styled piece takes its colours from
 * resolveEditColors, which uses LocalEditColors when a palette is provided and otherwise builds a
 * white-based default. BrushPanel and PaintToolPanel both end in ActionBar, which shows the
 * model's error message, calls cancel directly and launches applyChanges in a coroutine only when
 * the caller's showDone condition holds.
 */
package app.imagecolor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppDimens
import app.ui2.AppFontWeights
import app.ui2.AppTheme
import app.ui2.AppIcons as EditIcons
import app.ui2.appClickable
import app.ui2.appTextStyle
import kotlinx.coroutines.launch

// No palette provided means the default one built in resolveEditColors().
val LocalEditColors = staticCompositionLocalOf<PhotoEditPalette?> { null }

/**
 * Circular brush-size button: a fixed 30dp touch target whose ring appears only when selected,
 * with an inner filled dot of the given diameter showing the size. The caller's diameter should
 * stay under 30dp so the dot fits inside the ring; PaintToolPanel passes 8, 13 and 19dp. The label
 * is exposed only as a content description.
 */
@Composable
fun ToolSlider(
    selected: Boolean,
    diameter: Dp,
    label: String,
    onClick: () -> Unit
) {
    val colors = resolveEditColors()
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(30.dp)
            .border(1.5.dp, if (selected) colors.primary else Color.Transparent, CircleShape)
            .appClickable(onClick = onClick)
            .semantics { contentDescription = label }
    ) {
        Box(
            modifier = Modifier
                .size(diameter)
                .background(if (selected) colors.primary else colors.disabled, CircleShape)
        )
    }
}

/**
 * Colour choice row with an 18dp circle of the colour and a one-line label. The text auto-sizes
 * between 9sp and 12.5sp, so a long label shrinks instead of wrapping when the caller's weight
 * leaves little width. Selection changes the background fill, the text colour and the font weight
 * together.
 */
@Composable
fun ColorSwatchItem(
    text: String,
    color: Color,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val colors = resolveEditColors()
    Row(
        modifier = modifier
            .background(
                if (selected) colors.selectedFill else Color.Transparent,
                RoundedCornerShape(AppDimens.CornerSmall)
            )
            .appClickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .background(color, CircleShape)
                .border(1.dp, colors.swatchBorder, CircleShape)
        )
        Text(
            text = text,
            color = if (selected) colors.primary else colors.secondary,
            autoSize = TextAutoSize.StepBased(minFontSize = 9.sp, maxFontSize = 12.5.sp),
            maxLines = 1,
            style = appTextStyle(12.5f, if (selected) AppFontWeights.Medium else AppFontWeights.Regular)
        )
    }
}

/**
 * Slider panel for a signed level from -1 to 1 on the model, where 0 means no change, flanked by a
 * smaller low icon and a larger high icon. Keying the LaunchedEffect on viewModel resets the level
 * each time the panel enters composition or gets a different model, so a new panel never starts
 * from a value left by an earlier one. The Done action is offered only for a nonzero level while
 * the model is not processing: a level of 0f, or any level during processing, leaves Done greyed
 * and inert.
 */
@Composable
fun BrushPanel(
    viewModel: ImageEditorModel,
    text: String,
    lowIcon: ImageVector,
    highIcon: ImageVector
) {
    val colors = resolveEditColors()
    LaunchedEffect(viewModel) {
        viewModel.resetLevel()
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = lowIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.secondary
            )
            Slider(
                value = viewModel.level.floatValue,
                onValueChange = viewModel::updateLevel,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = text },
                valueRange = -1f..1f,
                colors = SliderDefaults.colors(
                    thumbColor = colors.thumb,
                    activeTrackColor = colors.accent,
                    inactiveTrackColor = colors.track
                )
            )
            Icon(
                imageVector = highIcon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.primary
            )
        }
        ActionBar(
            title = text,
            showDone = viewModel.level.floatValue != 0f && !viewModel.isProcessing,
            viewModel = viewModel
        )
    }
}

/**
 * Footer with optional error text above a row holding cancel on the left, the title between two
 * equal weighted spacers, an optional undo icon and done on the right. Cancel always calls
 * viewModel.cancel(), while done only acts when showDone is true. Because applyChanges is launched
 * in a scope remembered by this composable, that call is cancelled if the bar leaves composition
 * before it finishes.
 */
@Composable
fun ActionBar(
    title: String,
    showDone: Boolean,
    viewModel: ImageEditorModel,
    onUndo: (() -> Unit)? = null,
    undoEnabled: Boolean = false
) {
    val colors = resolveEditColors()
    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The error line is read from the model on every recomposition and takes no space while it
        // is null.
        val message = viewModel.errorMessage.value
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.error,
                style = appTextStyle(12.5f, FontWeight.Normal)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "取消",
                modifier = Modifier
                    .appClickable(onClick = { viewModel.cancel() })
                    .padding(6.dp),
                color = colors.primary.copy(alpha = 0.85f),
                style = appTextStyle(15.0f, FontWeight.Normal)
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = title,
                color = colors.secondary,
                style = appTextStyle(14.0f, AppFontWeights.Medium)
            )
            Spacer(Modifier.weight(1f))
            // The undo slot exists only when a callback is given; when undoEnabled is false it
            // stays visible and clickable but the click is swallowed and the icon is drawn in the
            // disabled colour.
            if (onUndo != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(36.dp)
                        .appClickable(onClick = { if (undoEnabled) onUndo() })
                ) {
                    Icon(
                        imageVector = EditIcons.Undo,
                        contentDescription = "撤销",
                        modifier = Modifier.size(20.dp),
                        tint = if (undoEnabled) colors.primary else colors.disabled
                    )
                }
            }
            Text(
                text = "完成",
                modifier = Modifier
                    .appClickable(onClick = {
                        if (showDone) {
                            scope.launch { viewModel.applyChanges() }
                        }
                    })
                    .padding(6.dp),
                color = if (showDone) colors.accent else colors.disabled,
                style = appTextStyle(15.0f, AppFontWeights.Medium)
            )
        }
    }
}

/**
 * Drawing surface that hands all drawing to drawStrokes with the model and padding. Clipping keeps
 * anything drawn past the canvas edges hidden, and the gesture exclusion asks the system to pass
 * edge swipes over this area to the canvas instead of using them for system navigation.
 */
@Composable
fun ImageCanvas(
    viewModel: ImageEditorModel,
    padding: Dp,
    modifier: Modifier
) {
    Canvas(
        modifier = modifier
            .clipToBounds()
            .systemGestureExclusion()
            .semantics { }
    ) {
        drawStrokes(viewModel, padding)
    }
}

/**
 * Eraser controls: a gesture hint, the brush-size buttons, a divider, two colour presets and an
 * action bar with undo. Size and preset are written straight into the model's state, so the canvas
 * and these controls stay in step through the model rather than local state.
 */
@Composable
fun PaintToolPanel(viewModel: ImageEditorModel) {
    val colors = resolveEditColors()
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "单指擦除，双指缩放和移动图片",
            color = colors.secondary,
            style = appTextStyle(12.5f, FontWeight.Normal)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each BrushSize entry takes its dot size and label from the same index in these
                // three-element lists, so the enum must have no more than three entries or the
                // lookup throws.
                BrushSize.entries.forEachIndexed { index, size ->
                    ToolSlider(
                        selected = viewModel.strokeSize.value == size,
                        diameter = listOf(8.dp, 13.dp, 19.dp)[index],
                        label = listOf("细", "中", "粗")[index] + "笔刷",
                        onClick = { viewModel.strokeSize.value = size }
                    )
                }
            }
            // Vertical divider between brush sizes and swatches
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .width(1.dp)
                    .height(24.dp)
                    .background(colors.divider)
            )
            // Both the swatch row and each swatch use weight with fill false, letting them shrink
            // when the row is tight without stretching to fill spare width.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ColorSwatchItem(
                    text = "底色",
                    color = Color(viewModel.paperColor.value),
                    selected = viewModel.brushPreset.value == PaperType.Paper,
                    modifier = Modifier.weight(1f, fill = false),
                    onClick = { viewModel.brushPreset.value = PaperType.Paper }
                )
                ColorSwatchItem(
                    text = "白色",
                    color = Color.White,
                    selected = viewModel.brushPreset.value == PaperType.White,
                    modifier = Modifier.weight(1f, fill = false),
                    onClick = { viewModel.brushPreset.value = PaperType.White }
                )
            }
        }
        // Done and undo both depend on the stroke list being non-empty, so with no strokes there
        // is nothing to apply or undo; done is additionally held back while the model is
        // processing.
        ActionBar(
            title = "橡皮擦",
            showDone = viewModel.strokes.isNotEmpty() && !viewModel.isProcessing,
            viewModel = viewModel,
            onUndo = viewModel::undoStroke,
            undoEnabled = viewModel.strokes.isNotEmpty()
        )
    }
}

/**
 * Row of four equal-width adjustment entries sharing one enabled flag, so all are enabled or
 * disabled together.
 */
@Composable
fun AdjustmentTabs(
    enabled: Boolean,
    onBrightness: () -> Unit,
    onContrast: () -> Unit,
    onCrop: () -> Unit,
    onSmear: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        AdjustmentItem(EditIcons.BrightnessHigh, "亮度", onBrightness, Modifier.weight(1f), enabled)
        AdjustmentItem(EditIcons.Contrast, "对比度", onContrast, Modifier.weight(1f), enabled)
        AdjustmentItem(EditIcons.Crop, "裁剪", onCrop, Modifier.weight(1f), enabled)
        AdjustmentItem(EditIcons.Smear, "橡皮擦", onSmear, Modifier.weight(1f), enabled)
    }
}

/**
 * A disabled item keeps its click target but ignores taps, and both the icon and the text drop to
 * 40 percent white so the state is visible.
 */
@Composable
fun AdjustmentItem(icon: ImageVector, text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    Column(
        modifier = modifier
            .heightIn(min = 52.dp)
            .appClickable(onClick = { if (enabled) onClick() }),
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val tint = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f)
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = tint
        )
        Text(text = text, color = tint, style = appTextStyle(12.5f, FontWeight.Normal))
    }
}

/**
 * Returns the provided palette, or when none is provided builds a default where every colour but
 * one is white at some alpha and the remaining one is the app theme's primary. The default is
 * built anew on each call, not remembered.
 */
@Composable
fun resolveEditColors(): PhotoEditPalette {
    return LocalEditColors.current ?: run {
        val base = Color.White
        PhotoEditPalette(
            base,
            base.copy(alpha = 0.6f),
            base.copy(alpha = 0.3f),
            AppTheme.colors.primary,
            base.copy(alpha = 0.2f),
            base.copy(alpha = 0.35f),
            base.copy(alpha = 0.16f),
            base.copy(alpha = 0.25f),
            base
        )
    }
}
