package app.mistake.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.async.QuotaStateHolder
import app.erase.EraseStep
import app.imagecolor.ImageEditorModel
import app.quota.FeatureQuotaRegistry
import app.ui2.AppIconButton
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces of the erase-handwriting editor (EraseEditor in EraseComposables.kt).

/** The editor reads the member quotas fresh each time it opens, as startErase checks them. */
suspend fun onEraseEditorOpened() = FeatureQuotaRegistry.refreshMembership()

/** The photo being cropped: PreviewImage, under the name the erase editor calls it by. */
@Composable
fun CropEditor(state: CropState, modifier: Modifier?, inset: Float) = PreviewImage(state, modifier ?: Modifier, inset)

/** The title bar: close (or, while an adjust editor is open, leave it), 裁剪图片, and 重置 of the crop. */
@Composable
fun EraseEditorHeader(onDismiss: () -> Unit, cropState: CropState, hasError: Boolean, erased: MutableState<ImageEditorModel?>) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AppIconButton(AppIcons.Close, { if (erased.value == null) onDismiss() else erased.value = null }, contentDescription = "关闭")
        Text("裁剪图片", Modifier.weight(1f), color = AppTheme.colors.textPrimary)
        SecondaryButton("重置", { cropState.reset() }, enabled = !hasError && erased.value == null)
    }
}

/** 取消, and [header] that hands on the cropped photo. */
@Composable
fun EraseEditorActions(
    hasError: Boolean,
    header: String,
    onConfirm: (Bitmap) -> Unit,
    cropState: CropState,
    onDismiss: () -> Unit,
    erased: MutableState<ImageEditorModel?>,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        SecondaryButton("取消", onDismiss, Modifier.weight(1f), enabled = !hasError)
        PrimaryButton(header, { onConfirm(cropState.cropBitmap()) }, Modifier.weight(1f), enabled = !hasError && erased.value == null)
    }
}

/** The last failure of an erase or a recognition. */
@Composable
fun SavedMessage(message: MutableState<String?>) {
    message.value?.let { Text(it, color = AppTheme.colors.errorText) }
}

/** The pair the editor is given, as one line; nothing without one. */
@Composable
fun SubjectStatsSection(stats: Pair<*, *>?) {
    stats ?: return
    Text("${stats.first} · ${stats.second}", color = AppTheme.colors.secondary)
}

/**
 * The full editor: header, the photo with its hint, the slots, the tools (rotate, 擦除手写, 还原原图 once erased,
 * 识别文字 with a recognizer), then the actions.
 */
@Composable
fun EraseEditorWideLayout(
    maxWidth: Dp,
    header: @Composable () -> Unit,
    cropState: CropState,
    statusText: String,
    statsSlot: @Composable () -> Unit,
    messageSlot: @Composable () -> Unit,
    hasError: Boolean,
    recognizer: RunAction?,
    scope: CoroutineScope,
    qh: QuotaStateHolder,
    onDismiss: () -> Unit,
    actions: @Composable () -> Unit,
    editor: MutableState<ImageEditorModel?>,
    erasedImage: MutableState<Bitmap?>,
    busy: MutableState<Boolean>,
    message: MutableState<String?>,
    progress: MutableState<String?>,
) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        header()
        CropEditor(cropState, Modifier.fillMaxWidth().height(if (maxWidth < previewWidth) previewHeight else 340.dp), 0f)
        StatusLabel(statusText, erasedImage.value != null)
        statsSlot()
        messageSlot()
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            RotateButton(AppIcons.RotateLeft, "向左旋转") { if (!hasError) cropState.rotate(false) }
            RotateButton(AppIcons.RotateRight, "向右旋转") { if (!hasError) cropState.rotate(true) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SecondaryButton("擦除手写", { startErase(qh, cropState, scope, message, progress, erasedImage) }, enabled = !hasError)
            erasedImage.value?.let { original ->
                SecondaryButton("还原原图", {
                    cropState.setImage(original)
                    erasedImage.value = null
                }, enabled = !hasError)
            }
            if (recognizer != null) {
                SecondaryButton("识别文字", { runTextRecognition(recognizer, cropState, scope, message, progress, qh, onDismiss) },
                    enabled = !hasError)
            }
        }
        actions()
    }
}

/**
 * Runs [recognizer] on the cropped photo, with 识别中… showing; a quota refusal goes to [qh], and the editor
 * closes once it is done.
 */
fun runTextRecognition(
    recognizer: RunAction,
    cropState: CropState,
    scope: CoroutineScope,
    message: MutableState<String?>,
    progress: MutableState<String?>,
    qh: QuotaStateHolder,
    onDone: () -> Unit,
) {
    // Cropped before any state changes, so the run works on what the frame shows now.
    val bitmap = cropState.cropBitmap()
    message.value = null
    progress.value = "识别中…"
    scope.launch {
        try {
            if (qh.runGuarded { recognizer.run(bitmap) } != null) onDone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = e.message ?: "识别失败"
        } finally {
            progress.value = null
        }
    }
}

/**
 * Erases the handwriting of [source] (the cropped part) on the server; the result becomes the photo and
 * [original] (the photo before) is kept in [originalState] for 还原原图, unless an earlier erase kept the photo
 * before it there. A quota refusal goes to [qh] and
 * changes nothing; the progress clears on every exit.
 */
suspend fun eraseHandwriting(
    qh: QuotaStateHolder,
    cropState: CropState,
    original: Bitmap,
    source: Bitmap,
    originalState: MutableState<Bitmap?>,
    errorState: MutableState<String?>,
    progressState: MutableState<String?>,
) {
    try {
        val erased = qh.runGuarded(EraseStep(source))
        if (erased != null) {
            cropState.setImage(erased)
            originalState.value = originalState.value ?: original
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = e.message ?: "擦除失败"
    } finally {
        progressState.value = null
    }
}
