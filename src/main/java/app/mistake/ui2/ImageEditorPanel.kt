/*
 * Lays out an image-editing column inside a box scope: a header slot first, then a content area,
 * then a second header slot. The content is an adjustment editor while editorState holds a model;
 * otherwise it is a preview with rotate and filter slots and a tool toolbar. Compact layout is
 * chosen when p3.f_2.a, applied to boxScope.b() and CompactWidthBreakpoint, returns a negative
 * value. Compact layout adds a scrolling modifier and gives the content the fixed
 * CompactEditorHeight. Toolbar callbacks are cached through the composer and rebuilt only when the
 * inputs they capture change, and they share the passed state holders for editor, bitmap, source,
 * tool and busy state.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import app.review.ui2.ActionRunner
import app.mistake.ui2.StartAdjustAction
import app.design.EditorIcons
import app.design.ToolAction
import app.mistake.ui2.DispatchLambda
import app.imagecolor.AdjustmentEditor
import app.imagecolor.EditorToolbar
import app.imagecolor.ImageEditorModel
import app.imagecolor.ToolbarItem
import app.quota.QuotaGate
import app.richtext.ToggleAction

class ImageEditorPanel(
    val header: m1.e_2,
    val imageSource: QuotaStateHolder,
    val imagePath: String,
    val onRotate: m1.e_2,
    val onFilter: m1.e_2,
    val isEnabled: Boolean,
    val recognizer: RunAction?,
    val scope: za.z_2,
    val quotaGate: QuotaGate,
    val startRecognize: () -> Unit,
    val header2: m1.e_2,
    val editorState: b1.h1_2<ImageEditorModel?>,
    val bitmapState: b1.h1_2<Bitmap?>,
    val sourceState: b1.h1_2<Any?>,
    val toolState: b1.h1_2<Any?>,
    val busyState: b1.h1_2<Any?>,
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, changedBits: Any) {
        val boxScope = p1 as w.v_2
        val composer = p2 as b1.n0_2
        var bits = changedBits as Int
        // When neither bit of mask 6 is set, the bits for boxScope are filled in here from
        // composer.g: 4 if it returns true, otherwise 2.
        if ((bits and 6) == 0) {
            bits = bits or if (composer.g(boxScope)) 4 else 2
        }
        if (composer.T(bits and 1, (bits and 0x13) != 18)) {
            val isCompact = p3.f_2.a(boxScope.b(), CompactWidthBreakpoint) < 0
            val fillMaxSize = w.d2_2.c
            val modifier = s1.n_2.b
            val scrollModifier: s1.q_2
            // Each branch opens and closes its own d0/q(false) pair, so either path leaves the
            // composer nesting balanced before the column starts.
            if (isCompact) {
                composer.d0(-836488488)
                scrollModifier = q.o_2.r(modifier, q.o_2.q(composer), true)
                composer.q(false)
            } else {
                composer.d0(-836487141)
                composer.q(false)
                scrollModifier = modifier
            }
            val rootModifier = w.d_2.B(fillMaxSize.a(scrollModifier), 16f)
            val spacing = 12f
            val outerColumn = w.w_2.a(w.k_2.g(spacing), s1.b_2.m, composer, 6)
            val long = java.lang.Long.hashCode(composer.T)
            val localMap = composer.m()
            val rootMaterialized = s1.a_2.c(composer, rootModifier)
            val applier = s2.g_2.b
            composer.h0()
            if (composer.S) composer.l(applier) else composer.r0()
            b1.u_2.J(composer, outerColumn, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, long, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, rootMaterialized, s2.g_2.d)
            header.invoke(composer, 6)
            val contentModifier = if (isCompact) {
                w.d2_2.f(w.d2_2.e(modifier, 1.0f), CompactEditorHeight)
            } else {
                w.y_2.a(w.d2_2.e(modifier, 1.0f), 1.0f)
            }
            val editorModel = editorState.value
            val empty = b1.n_2.a
            // A non-null model means an adjustment session is open. Its onInteract lambda sets
            // editorState to null, so the next invoke takes the preview branch instead.
            if (editorModel != null) {
                composer.d0(1_640_495_022)
                var onInteract = composer.Q()
                // This lambda captures only editorState, so it is built once and then reused.
                if (onInteract === empty) {
                    onInteract = { editorState.value = null }
                    composer.o0(onInteract)
                }
                AdjustmentEditor(editorModel, imageSource, contentModifier, onInteract as () -> Unit, composer, 24582)
                composer.q(false)
            } else {
                composer.d0(1_640_665_708)
                ImagePreview(imageSource, contentModifier, spacing, composer, 384, 0)
                // The hint is shown only when a bitmap is loaded; the empty d0 group keeps both
                // cases inside the same q(false) close.
                if (bitmapState.value != null) {
                    composer.d0(1_992_594_811)
                    EditorHint(imagePath, true, composer, 48)
                } else {
                    composer.d0(1_630_755_845)
                }
                composer.q(false)
                onRotate.invoke(composer, 6)
                onFilter.invoke(composer, 6)
                val bitmap = bitmapState.value
                // The apply action is rebuilt when imageSource or scope changes, and otherwise the
                // cached instance is reused.
                val source = composer.g(imageSource) or composer.i(scope)
                var apply = composer.Q()
                if (source || apply === empty) {
                    apply = RateMistakeAction(imageSource, scope, sourceState, editorState)
                    composer.o0(apply)
                }
                val onApplyEdit = apply as Function1<Any?, Unit>
                val reset = composer.g(imageSource)
                var onReset = composer.Q()
                if (reset || onReset === empty) {
                    onReset = StartAdjustAction(imageSource, bitmapState, toolState)
                    composer.o0(onReset)
                }
                val require = composer.g(quotaGate) or composer.g(imageSource) or composer.i(scope)
                var dispatch = composer.Q()
                if (require || dispatch === empty) {
                    dispatch = DispatchLambda(quotaGate, imageSource, scope, toolState, busyState, bitmapState)
                    composer.o0(dispatch)
                }
                val mergeRunes = composer.g(imageSource) or composer.i(scope) or composer.g(quotaGate) or
                    composer.g(startRecognize)
                var recognizeSelection = composer.Q()
                if (mergeRunes || recognizeSelection === empty) {
                    recognizeSelection = RunSecondaryAction(imageSource, scope, toolState, busyState, quotaGate, startRecognize)
                    composer.o0(recognizeSelection)
                }
                val onRecognize = recognizeSelection as Function1<Any?, Unit>
                // The rotate items are enabled only when isEnabled is false and
                // y1.e_2.a(imageSource.imageSize(), 0L) is false. Brightness, contrast, eraser and
                // recognition need only isEnabled to be false.
                val rotateEnabled = !isEnabled && !y1.e_2.a(imageSource.imageSize(), 0L)
                val adjustEnabled = !isEnabled
                val tools = buildList {
                    // The integer codes 2 and 3 passed to ToggleAction and 21, 22 and 23 passed to
                    // ToolAction go with their label and icon, so keep each code on the same item
                    // when reordering.
                    add(ToolbarItem("\u5411\u5de6\u65cb\u8f6c", EditorIcons.RotateLeft, rotateEnabled, ToggleAction(imageSource, 2)))
                    add(ToolbarItem("\u5411\u53f3\u65cb\u8f6c", EditorIcons.RotateRight, rotateEnabled, ToggleAction(imageSource, 3)))
                    add(ToolbarItem("\u4eae\u5ea6", EditorIcons.Brightness, adjustEnabled, ToolAction(onApplyEdit, 21)))
                    add(ToolbarItem("\u5bf9\u6bd4\u5ea6", EditorIcons.Contrast, adjustEnabled, ToolAction(onApplyEdit, 22)))
                    add(ToolbarItem("\u6a61\u76ae\u64e6", EditorIcons.Eraser, adjustEnabled, ToolAction(onApplyEdit, 23)))
                    val ocrToast = recognizer
                    // The recognition item is added only when a recognizer was supplied. The
                    // toolbar then has six items instead of five.
                    if (ocrToast != null) {
                        add(ToolbarItem("\u8bc6\u522b\u6587\u5b57", EditorIcons.TextRecognition, adjustEnabled, ActionRunner(12, onRecognize, ocrToast)))
                    }
                }
                EditorToolbar(tools, composer, 0)
                composer.q(false)
            }
            header2.invoke(composer, 6)
            // q(true) closes the column that h0 opened above, after both content branches and the
            // second header slot.
            composer.q(true)
        } else {
            composer.W()
        }
    }
}
