/*
 * Re-renders the editor from HTML only when key differs from the holder's stored tag, so repeated
 * calls with the same key leave the text and undo history alone. It returns early when the holder
 * has no EditText or controller.
 */
package app.richtext

import androidx.compose.ui.graphics.Color
import app.html.HtmlParser
import kotlinx.coroutines.CoroutineScope

/**
 * key 变化时重新渲染 HTML：清除选中图片、重置撤销历史并启动 span 任务。
 */
internal class RenderHtmlJob(
    private val target: EditorHolder,
    private val key: Any,
    private val onReset: (SpanHandleInfo?) -> Unit,
    private val html: String,
    private val fontSize: Float,
    private val maxWidth: Long,
    private val lineSpacing: Float,
    private val scope: CoroutineScope,
) {
    fun run() {
        val view = target.editText ?: return
        val controller = target.controller ?: return
        // The tag is stored before rendering, so a later call with the same key does nothing.
        if (target.tag != key) {
            target.tag = key
            controller.selectImage(null)
            onReset(null)
            val spannable = RichTextHelper.buildSpannedText(
                HtmlParser.parseHtml(html), fontSize, Color(maxWidth), lineSpacing, 1.0625f,
            )
            view.setText(spannable)
            view.text?.let { controller.cleanupMarkers(it) }
            // Cleared after setText, so the loaded content starts with empty undo and redo stacks,
            // and the listener is told that neither is available.
            controller.history.undoStack.clear()
            controller.history.redoStack.clear()
            controller.history.lastEdit = null
            controller.undoStateListener?.invoke(false, false)
            // Started only after the new text is set, so the tasks see its spans.
            RichTextHelper.runSpanTasks(view, scope)
        }
    }
}
