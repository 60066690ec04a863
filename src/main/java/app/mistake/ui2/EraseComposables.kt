/*
 * Builds a Compose editor for erasing handwriting from a bitmap, with a crop box held in a
 * CropState that is remembered per image. EraseEditor owns the screen's mutable states: the
 * preview model, the busy flag, the erased bitmap, and the error and saved messages. It passes
 * them to slot lambdas and to one of two layouts, picked by enabled. startErase checks the feature
 * quota first. It then either publishes a block to the quota holder, which QuotaBlockDialog
 * renders, or launches eraseHandwriting in the given scope.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.async.QuotaBlock
import app.async.QuotaStateHolder
import app.imagecolor.ImageEditorModel
import app.login.LocalDeepLinks as LocalDeepLinkViewModel
import app.quota.QuotaGateHost as QuotaBlockDialog
import app.quota.rememberQuotaGate as obtainQuotaHolder
import app.quota.FeatureQuotaRegistry
import app.ui2.MaterialThemeHolder as ColorSchemeHolder
import app.ui2.BusyHint as LoadingOverlay
import app.ui2.SecondaryButton as RippleTextButton
import app.ui2.TextStyles
import com.valvito.app.core.model.FeatureQuota
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 「消除手写」编辑器，裁剪区域由 [CropEditor] 负责。
 *
 * 裁剪框决定作用区域；「擦除手写」会重绘整张图。
 */

val previewWidth = 460.dp
val previewHeight = 200.dp

/** 居中的状态标签：启用时用主色、否则用次要色，统一字号 */
@Composable
fun StatusLabel(text: String, enabled: Boolean) {
    val style = TextStyles.textStyle(13f, FontWeight.Medium)
    // Reads ColorSchemeHolder.current on each recomposition, so a theme change or a flip of
    // enabled recolours the label.
    val color = if (enabled) ColorSchemeHolder.current.primary else ColorSchemeHolder.current.secondary
    Text(
        text,
        modifier = Modifier.fillMaxWidth(), color = color,
        textAlign = TextAlign.Center,
        style = style,
    )
}

/**
 * onConfirm receives the result bitmap and onDismiss closes the editor. A non-null cropRect both
 * adds a second status hint and shows the text-recognition button.
 */
@Composable
fun EraseEditor(
    image: Bitmap,
    onConfirm: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    header: String,
    flagsSet: Pair<*, *>? = null,
    cropRect: RunAction? = null,
    enabled: Boolean = false,
) {
    // Keyed on image, so a new bitmap resets the crop box. The states below have no key and
    // survive an image change.
    val cropState = remember(image) { CropState(image) }
    val scope = rememberCoroutineScope()
    val erased = remember { mutableStateOf<ImageEditorModel?>(null) }
    val busy = remember { mutableStateOf(false) }
    val editorLogRepo = remember { mutableStateOf<Bitmap?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val saved = remember { mutableStateOf<String?>(null) }

    // Every button given hasError is disabled while an error message is set.
    val hasError = error.value != null

    val qgs = LocalDeepLinkViewModel.current
    val qh = obtainQuotaHolder()

    // The constant key runs onEraseEditorOpened once when the editor enters composition, not on
    // later recompositions.
    LaunchedEffect(false) {
        onEraseEditorOpened()
    }

    // 已擦除时提示核对；否则拼出裁剪提示（有识别文字入口时再加一句）
    val statusText = if (editorLogRepo.value != null) {
        "\u5df2\u64e6\u9664\u624b\u5199\u3002\u64e6\u9664\u662f\u6574\u5f20\u91cd\u7ed8\uff0c\u8bf7\u6838\u5bf9\u9898\u76ee\u6587\u5b57\u4e0e\u539f\u56fe\u4e00\u81f4\uff0c\u4e0d\u5bf9\u5c31\u8fd8\u539f\u539f\u56fe\u3002"
    } else {
        // listOfNotNull drops the null entries. With cropRect null only the first hint remains,
        // followed by the closing mark. With cropRect set, the two hints are joined by the
        // separator.
        listOfNotNull(
            "\u62d6\u52a8\u88c1\u526a\u6846\u622a\u53d6\u9700\u8981\u7684\u533a\u57df\uff0c\u4e0d\u88c1\u526a\u5219\u7528\u6574\u5f20\u56fe",
            null,
            if (cropRect != null) {
                "\u300c\u8bc6\u522b\u6587\u5b57\u300d\u4f1a\u628a\u7167\u7247\u52a0\u8fdb\u6765\uff0c\u5e76\u628a\u91cc\u9762\u7684\u5b57\u8f6c\u6210\u53ef\u7f16\u8f91\u7684\u6587\u5b57"
            } else {
                null
            },
        ).joinToString("\uff1b") + "\u3002"
    }

    // 返回键先关掉预览
    BackHandler(enabled = erased.value != null) {
        // Clearing the preview model disables this handler, so the next back press goes to the
        // enclosing handler.
        erased.value = null
    }

    // These slots are built once here so both layouts share the same content and state objects.
    val imageHost: @Composable () -> Unit = { EraseEditorHeader(onDismiss, cropState, hasError, erased) }
    val quickbar: @Composable () -> Unit = { EraseEditorActions(hasError, header, onConfirm, cropState, onDismiss, erased) }
    val messageSlot: @Composable () -> Unit = { SavedMessage(saved) }
    val quickbarBox: @Composable () -> Unit = { SubjectStatsSection(flagsSet) }

    // The wide layout gets maxWidth from BoxWithConstraints. Otherwise a 16dp padded column stacks
    // header, crop editor, status, optional button, message, stats and actions, 12dp apart.
    if (enabled) {
        Box(Modifier.fillMaxSize()) {
            BoxWithConstraints(Modifier.fillMaxSize()) {
                EraseEditorWideLayout(
                    maxWidth, imageHost, cropState, statusText, quickbarBox, messageSlot, hasError, cropRect,
                    scope, qh, onDismiss, quickbar, erased, editorLogRepo, busy, saved, error,
                )
            }
            LoadingOverlay(error.value)
        }
    } else {
        Box {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                imageHost()
                CropEditor(cropState, null, 0f)
                StatusLabel(statusText, editorLogRepo.value != null)
                if (cropRect != null) {
                    // Remembered against its captured inputs, so the click lambda keeps its
                    // identity until cropState, scope, qh or cropRect change.
                    val onRecognize = remember(cropState, scope, qh, cropRect) {
                        { runTextRecognition(cropRect, cropState, scope, saved, error, qh, onDismiss) }
                    }
                    RippleTextButton("识别文字", onClick = onRecognize, enabled = !hasError)
                }
                messageSlot()
                quickbarBox()
                quickbar()
            }
            LoadingOverlay(error.value)
        }
    }
    val onUpgrade = remember(qgs) {
        {
            // Dismissing comes first so the editor is closed before the membership screen opens.
            onDismiss()
            qgs.openMembership()
        }
    }
    // Placed after both layouts so it is present in either. It shows whatever block was published
    // to qh.
    QuotaBlockDialog(qh, onUpgrade)
}

/**
 * preview, progressMessage and erasedImage are passed on to eraseHandwriting, which receives the
 * bitmaps read here.
 */
fun startErase(
    qh: QuotaStateHolder,
    cropState: CropState,
    scope: CoroutineScope,
    preview: MutableState<String?>,
    progressMessage: MutableState<String?>,
    erasedImage: MutableState<Bitmap?>,
) {
    // 仅会员可用且额度受限时交给额度弹框，否则开始擦除
    val quota: FeatureQuota? = FeatureQuotaRegistry.findFeatureQuota("erase_handwriting")
    // A block is built only when the registry has an entry for this feature and that entry is
    // member-only. A missing entry lets the erase proceed, and a null max is passed as 0.
    val quotaBlock = if (quota != null && quota.memberOnly) {
        QuotaBlock.buildLimitBlock(quota.label, quota.max ?: 0, quota.planName, quota.upgradable, false, true, false)
    } else {
        null
    }
    if (quotaBlock == null) {
        // The base and the crop are read here, before launching, rather than inside the coroutine.
        val base = cropState.bitmap
        val crop = cropState.cropBitmap()
        // Clearing the message before launching keeps an earlier failure from showing during the
        // new run.
        preview.value = null
        progressMessage.value = "擦除中…"
        scope.launch { eraseHandwriting(qh, cropState, base, crop, erasedImage, preview, progressMessage) }
        // Returning skips publishBlock, so a single call either starts a run or shows a block,
        // never both.
        return
    }
    // Reached only when the quota check produced a block. Nothing is launched, and the dialog
    // bound to qh takes over.
    qh.publishBlock(quotaBlock)
}
