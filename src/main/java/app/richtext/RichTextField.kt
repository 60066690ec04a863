package app.richtext

import android.text.Editable
import android.text.Layout
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.exam.MistakeRepository
import app.html.BlockFormula
import app.mindmap.DiagramStateCodec
import app.mindmap.MindmapDoc
import app.mindmap.MindmapEditor
import app.mindmap.MindmapException
import app.mindmap.MindmapPayload
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.ui2.BoldWeight
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.labeledClickable
import com.valvito.app.designsystem.rich.editor.MathKeypad

/**
 * A form's rich-text field: the editor ([RichEditorFactory]'s view) over its toolbar (撤销 重做 格式 图片 公式 导图
 * 换行 收起键盘), the format panel with its list and alignment buttons when 格式 is on. Each change hands the
 * editor's HTML to [onHtmlChange]. 图片 picks a picture and puts its uploaded URL in, 导图 edits a mind map
 * ([MindmapEditor]) and puts its image in; a form may take either over with [onInsertImage] / [onInsertMindmap],
 * which get the editor's controller ([onReady] hands it over once). A formula is typed in [FormulaSheet]. The editor keeps its own text while [key] stays; another key loads [html] afresh.
 */
@Composable
fun RichTextField(
    html: String,
    onHtmlChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    fontSize: Float = 16f,
    onInsertImage: ((RichTextEditor) -> Unit)? = null,
    onInsertMindmap: ((RichTextEditor) -> Unit)? = null,
    onReady: (RichTextEditor) -> Unit = {},
    key: Any? = null,
) {
    val colors = appColors()
    val scope = rememberCoroutineScope()
    val holder = remember { EditorHolder() }
    // the editor is made once: its edits go to the caller's latest callback (a form made anew takes them)
    val currentOnHtmlChange by rememberUpdatedState(onHtmlChange)
    var canUndo by remember { mutableStateOf(false) }
    var canRedo by remember { mutableStateOf(false) }
    var style by remember { mutableStateOf(RichSelectionStyle()) }
    var showFormat by remember { mutableStateOf(false) }
    var showFormula by remember { mutableStateOf(false) }
    // the mind map being edited (a new one, or the one at the caret) and the image it replaces
    var mindmap by remember { mutableStateOf<Pair<MindmapDoc?, PhotoBlockSpan?>?>(null) }
    var mindmapError by remember { mutableStateOf<String?>(null) }
    // a mind map being sent: another 完成 meanwhile puts nothing in (as the save starts only when none is out)
    var mindmapSaving by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // a picked picture: uploaded by RichImageStore, then put where the selection was
    val uploadError = remember { mutableStateOf<String?>(null) }
    val pendingRange = remember { mutableStateOf<IntRange?>(null) }
    val uploadedUrl = remember { mutableStateOf<String?>(null) }
    var pickRange by remember { mutableStateOf<IntRange?>(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) accept(scope, uploadError, pendingRange, context, uploadedUrl, uri)
    }
    val factory = remember {
        // the factory's lineSpacing is the screen's density (its line spacing and padding in dp, the touch handler's px per dp)
        RichEditorFactory(
            lineSpacing = context.resources.displayMetrics.density, textColor = colors.onSurface, hintColor = colors.onSurfaceVariant, hint = hint, minHeight = 0,
            highlightColor = colors.primary, state = holder, tag = key ?: Unit, html = html, fontSize = fontSize,
            onReady = { controller ->
                (controller as RichTextEditor).undoStateListener = { undo, redo -> canUndo = undo; canRedo = redo }
                onReady(controller)
                null
            },
            scope = scope, autoFocus = false,
            beforeTextChange = { null },
            onTextChange = { currentOnHtmlChange(it as String); null },
            afterTextChange = { style = it as RichSelectionStyle; null },
            onFocusChange = { null }, onDoneAction = { null },
        )
    }
    Column(modifier.fillMaxWidth()) {
        @Suppress("UNCHECKED_CAST")
        AndroidView(factory = { context -> factory(context) as RichEditText }, modifier = Modifier.fillMaxWidth(),
            // another [key] (the form loaded another item) loads its html afresh
            update = { RenderHtmlJob(holder, key ?: Unit, {}, html, fontSize, colors.onSurface.value, 1f, scope).run() })
        val controller = holder.controller
        EditorToolbar(
            canUndo = canUndo,
            canRedo = canRedo,
            hasFormat = showFormat,
            onUndo = { controller?.runEditAction(InputFilterAdapter(controller, 0) as (Editable, Int) -> Int?) },
            onRedo = { controller?.runEditAction(InputFilterAdapter(controller, 1) as (Editable, Int) -> Int?) },
            onToggleFormat = { showFormat = !showFormat },
            onInsertImage = {
                if (controller != null) {
                    if (onInsertImage != null) onInsertImage(controller) else {
                        pickRange = controller.editor.selectionStart..controller.editor.selectionEnd
                        picker.launch("image/*")
                    }
                }
            },
            onInsertFormula = { showFormula = true },
            onInsertMindmap = {
                if (controller != null) {
                    if (onInsertMindmap != null) onInsertMindmap(controller) else {
                        val span = controller.mindmapAtCaret()
                        mindmap = DiagramStateCodec.decodeState(span?.caption) to span
                    }
                }
            },
            onLineBreak = { controller?.applyCommand(NewLineCommand) },
            onDismissKeyboard = {
                val view = holder.editText
                view?.context?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
            },
        )
        if (showFormat && controller != null) {
            FormatPanel(style, 320.dp, { controller.runFormatCommand(it) }, { showFormat = false })
            ToolbarSection {
                StyleToolbarGroup(1, style) { controller.runStyleKind(it) }
                StyleToolbarGroup(2, style) { controller.runStyleKind(it) }
            }
        }
        val url = uploadedUrl.value
        if (url != null && controller != null) {
            uploadedUrl.value = null
            val editable = controller.editor.text
            pickRange?.let { range -> if (editable != null && range.last <= editable.length) controller.editor.setSelection(range.first, range.last) }
            controller.insertObject(PhotoBlockSpan(url, null, null, null, controller.editor.resources.displayMetrics.density))
            RichTextHelper.runSpanTasks(controller.editor, scope)
        }
        uploadError.value?.let { Text(it, color = colors.error) }
        val editing = mindmap
        if (editing != null && controller != null) {
            MindmapEditor(editing.first, onCancel = { mindmap = null; mindmapError = null }, onDone = { doc ->
                if (mindmapSaving) return@MindmapEditor
                mindmapSaving = true
                scope.launch {
                    try {
                        val payload = MindmapPayload.export(doc, context, MistakeRepository())
                        mindmap = null
                        mindmapError = null
                        val editable = controller.editor.text
                        val old = editing.second
                        if (editable != null && old != null && editable.getSpanStart(old) >= 0) {
                            controller.editor.setSelection(editable.getSpanStart(old), editable.getSpanEnd(old))
                        }
                        val density = controller.editor.resources.displayMetrics.density
                        controller.insertObject(PhotoBlockSpan(payload.src, payload.width, payload.data, payload.version, density))
                        RichTextHelper.runSpanTasks(controller.editor, scope)
                    } catch (e: MindmapException) {
                        mindmapError = e.message
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        mindmapError = "思维导图保存失败，请重试"
                    } finally {
                        mindmapSaving = false
                    }
                }
            })
            mindmapError?.let { Text(it, color = colors.error) }
        }
        if (showFormula && controller != null) {
            FormulaSheet(fontSize, onDismiss = { showFormula = false }) { latex, display ->
                showFormula = false
                val density = controller.editor.resources.displayMetrics.density
                controller.insertObject(LatexSpan(fontSize * 1.0625f * density, colors.onSurface.value, latex, !display))
            }
        }
    }
}

/** A toggle of [StyleToolbarGroup] as the editor's command. */
fun RichTextEditor.runStyleKind(kind: StyleKind) =
    applyCommand(
        when (kind) {
            StyleKind.BOLD -> BoldCommand
            StyleKind.ITALIC -> ItalicCommand
            StyleKind.UNDERLINE -> UnderlineCommand
            StyleKind.STRIKE -> StrikethroughCommand
            StyleKind.BULLET -> BulletListCommand
            StyleKind.ORDERED -> OrderedListCommand
            StyleKind.ALIGN_START -> AlignStyle(Layout.Alignment.ALIGN_NORMAL)
            StyleKind.ALIGN_CENTER -> AlignStyle(Layout.Alignment.ALIGN_CENTER)
            StyleKind.ALIGN_END -> AlignStyle(Layout.Alignment.ALIGN_OPPOSITE)
        }
    )

/** A command of [FormatPanel] on the selection: the editor's own commands, or the span edits that it has none for. */
fun RichTextEditor.runFormatCommand(command: EditorCommand) {
    when (command) {
        is EditorCommand.SetFontSize -> return applyCommand(FontTier(command.size))
        EditorCommand.ToggleBold -> return applyCommand(BoldCommand)
        EditorCommand.ToggleItalic -> return applyCommand(ItalicCommand)
        EditorCommand.ToggleUnderline -> return applyCommand(UnderlineCommand)
        EditorCommand.ToggleStrikethrough -> return applyCommand(StrikethroughCommand)
        is EditorCommand.SetTextColor -> return applyCommand(TextColor(command.color))
        is EditorCommand.SetHighlightColor -> return applyCommand(Highlight(command.color))
        else -> Unit
    }
    val editable = editor.text ?: return
    val start = minOf(editor.selectionStart, editor.selectionEnd).coerceAtLeast(0)
    val end = maxOf(editor.selectionStart, editor.selectionEnd).coerceAtLeast(0)
    if (end <= start) return
    recordHistory(editable)
    when (command) {
        EditorCommand.ToggleSuperscript -> toggleSpan(editable, start, end, SuperscriptSpan::class.java) { SuperscriptSpan() }
        EditorCommand.ToggleSubscript -> toggleSpan(editable, start, end, SubscriptSpan::class.java) { SubscriptSpan() }
        EditorCommand.Uppercase, EditorCommand.Lowercase -> {
            // one snapshot (above) for the whole change: the watcher takes none per character
            historyPaused = true
            for (i in start until end) {
                val c = editable[i]
                val changed = if (command == EditorCommand.Uppercase) c.uppercaseChar() else c.lowercaseChar()
                if (changed != c) editable.replace(i, i + 1, changed.toString())
            }
            historyPaused = false
        }
        else -> for (type in listOf(StyleSpan::class.java, UnderlineSpan::class.java, StrikethroughSpan::class.java, SuperscriptSpan::class.java,
            SubscriptSpan::class.java, ForegroundColorSpan::class.java, BackgroundColorSpan::class.java, TierSizeSpan::class.java)) {
            // 清除格式: spans keep only their parts outside the selection
            for (span in editable.getSpans(start, end, type)) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                editable.removeSpan(span)
                if (spanStart < start) editable.setSpan(span, spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (spanEnd > end) editable.setSpan(if (spanStart < start) copyOf(span) else span, end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    onEdited?.invoke()
}

/**
 * Typing a formula: its LaTeX in a field, its preview, and the math keypad that puts in symbols and templates
 * (`\square` marks a slot to fill). 插入 hands the formula on (an empty one is not inserted); 取消 closes.
 */
@Composable
fun FormulaSheet(fontSize: Float, onDismiss: () -> Unit, onInsert: (latex: String, display: Boolean) -> Unit) {
    var draft by remember { mutableStateOf(MathFormulaDraft("", 0, 0)) }
    val colors = appColors()
    Column(Modifier.fillMaxWidth().background(colors.surface).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("公式", Modifier.weight(1f), color = colors.onSurface, style = appTextStyle(17f, BoldWeight))
            Text("取消", Modifier.labeledClickable("取消", onDismiss).padding(8.dp), color = colors.onSurfaceVariant)
            Text("插入", Modifier.labeledClickable("插入") {
                if (draft.latex.isBlank()) onDismiss() else onInsert(draft.latex.trim(), false)
            }.padding(8.dp), color = colors.primary)
        }
        TextField(
            value = draft.latex,
            onValueChange = { draft = MathFormulaDraft(it, it.length, 0) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("LaTeX") },
        )
        if (draft.latex.isNotBlank()) BlockFormula(draft.latex, fontSize, colors.onSurface)
        MathKeypad(onInsert = { draft = draft.applyTemplate(it.insert) }, onNavigate = { draft = draft.navigate(it) })
    }
}

/** A navigation key of the keypad on the draft: delete before the caret, move it, jump to the next slot, new line. */
fun MathFormulaDraft.navigate(key: ResultItem): MathFormulaDraft =
    when (key) {
        ResultItem.Backspace -> {
            val (start, end) = if (selectionLength > 0) selectionStart to selectionEnd else placeholderRangeBefore(selectionStart)
            MathFormulaDraft(latex.removeRange(start, end), start, 0)
        }
        // as Backspace, a step goes over a whole slot or command (with the space that ends it); a slot reached is selected, a selection collapses
        ResultItem.Left -> if (selectionLength > 0) copy(selectionLength = 0) else placeholderRangeBefore(selectionStart).let { (start, end) ->
            MathFormulaDraft(latex, start, if (hasPlaceholderAt(start, end)) end - start else 0) }
        ResultItem.Right -> if (selectionLength > 0) MathFormulaDraft(latex, selectionEnd.coerceAtMost(latex.length), 0) else when {
            latex.startsWith("\\square ", selectionStart) -> MathFormulaDraft(latex, selectionStart, "\\square ".length)
            latex.getOrNull(selectionStart) == '\\' -> {
                val end = (selectionStart + 1 until latex.length).firstOrNull { latex[it] !in 'a'..'z' && latex[it] !in 'A'..'Z' } ?: latex.length
                // \left and \right take the bracket after them (the ( ) and 绝对值 keys' \left( \right) and \left| \right|)
                val delimited = end < latex.length && latex.substring(selectionStart + 1, end) in listOf("left", "right")
                MathFormulaDraft(latex, if (end == selectionStart + 1) minOf(end + 1, latex.length) else if (latex.getOrNull(end) == ' ' || delimited) end + 1 else end, 0)
            }
            else -> MathFormulaDraft(latex, if (selectionStart < latex.length) latex.offsetByCodePoints(selectionStart, 1) else latex.length, 0)
        }
        ResultItem.NextSlot -> {
            val slot = latex.indexOf("\\square ", selectionEnd).takeIf { it >= 0 } ?: latex.indexOf("\\square ")
            if (slot >= 0) MathFormulaDraft(latex, slot, "\\square ".length) else MathFormulaDraft(latex, latex.length, 0)
        }
        ResultItem.NewLine -> applyTemplate("\\\\ ")
    }

/** A second span like [span], for the part of a split range after the selection. */
private fun copyOf(span: Any): Any =
    when (span) {
        is StyleSpan -> StyleSpan(span.style)
        is ForegroundColorSpan -> ForegroundColorSpan(span.foregroundColor)
        is BackgroundColorSpan -> BackgroundColorSpan(span.backgroundColor)
        is TierSizeSpan -> TierSizeSpan(span.tier, 1.0625f)
        is SuperscriptSpan -> SuperscriptSpan()
        is SubscriptSpan -> SubscriptSpan()
        is StrikethroughSpan -> StrikethroughSpan()
        else -> UnderlineSpan()
    }

/** The mind-map image at the caret (just before or after it), if any. */
fun RichTextEditor.mindmapAtCaret(): PhotoBlockSpan? {
    val editable = editor.text ?: return null
    val caret = editor.selectionStart.coerceAtLeast(0)
    return editable.getSpans((caret - 1).coerceAtLeast(0), (caret + 1).coerceAtMost(editable.length), PhotoBlockSpan::class.java)
        .firstOrNull { it.caption != null }
}
