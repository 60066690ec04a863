/*
 * Builds and wires a RichEditText when invoked with an Android Context, and returns the view. It
 * styles the field, creates a RichTextEditor and stores both in the shared EditorHolder. It then
 * loads the parsed HTML as spanned text and attaches the text watcher, drag handles, touch
 * listener and edit callbacks. onReady receives the controller once this wiring is done, and span
 * tasks start on the given scope before the optional focus request.
 */
package app.richtext

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.coroutine.DispatchLambda
import app.coroutine.SwitchFunction
import app.html.HtmlParser
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class RichEditorFactory(
    val lineSpacing: Float,
    val textColor: Color,
    val hintColor: Color,
    val hint: String,
    val minHeight: Int,
    val highlightColor: Color,
    val state: EditorHolder,
    val tag: Any?,
    val html: String,
    val fontSize: Float,
    val onReady: Function1<Any?, Any?>,
    val scope: CoroutineScope,
    val autoFocus: Boolean,
    val beforeTextChange: Function1<Any?, Any?>,
    val onTextChange: Function1<Any?, Any?>,
    val afterTextChange: Function1<Any?, Any?>,
    val onFocusChange: Function1<Any?, Any?>,
    val onDoneAction: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(context: Any?): Any? {
        val editText = RichEditText(context as Context)
        editText.pendingKeyCode = -1
        editText.background = null
        editText.gravity = Gravity.TOP or Gravity.START
        // The base size is fixed at 17sp; fontSize is not used here and is only passed to
        // buildSpannedText at load.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // Extra line spacing and bottom padding both scale with lineSpacing: with 2f there are
        // 12px between lines and 16px of padding.
        editText.setLineSpacing(6f * lineSpacing, 1f)
        editText.setTextColor(textColor.toArgb())
        editText.setHintTextColor(hintColor.toArgb())
        editText.hint = hint
        editText.isSingleLine = false
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.minHeight = minHeight
        editText.setPadding(0, 0, 0, (8f * lineSpacing).roundToInt())
        // The selection highlight uses the given colour at 25% alpha.
        editText.highlightColor = highlightColor.copy(alpha = 0.25f).toArgb()
        val controller = RichTextEditor(editText)
        state.editText = editText
        state.controller = controller
        @Suppress("UNCHECKED_CAST")
        editText.keyHandler = SwitchFunction(controller, 15) as (KeyAction) -> Boolean
        state.tag = tag
        editText.setText(RichTextHelper.buildSpannedText(HtmlParser.parseHtml(html), fontSize, textColor, lineSpacing, 1.0625f))
        editText.text?.let { controller.onTextLoaded(it) }
        // Adding the watcher after setText and onTextLoaded keeps the initial load from reaching
        // the three text-change callbacks.
        editText.addTextChangedListener(RichTextWatcher(controller, beforeTextChange, onTextChange, afterTextChange))
        val dragHandles = DragHandles(editText, controller, highlightColor.toArgb())
        editText.imageMove = dragHandles
        // Mutable holders, passed to the touch listener, for a touch target and its start
        // coordinates.
        val touchTarget = Ref.ObjectRef<RichImageTouch?>()
        val touchStartX = Ref.FloatRef()
        val touchStartY = Ref.FloatRef()
        editText.setOnTouchListener(MathTouchHandler(controller, editText, touchTarget, touchStartX, touchStartY, lineSpacing, dragHandles, beforeTextChange, onFocusChange, onDoneAction))
        controller.textChangeListener = DispatchLambda(19, editText, scope)
        val syncAction = TextSyncAction(editText, controller, onTextChange, afterTextChange, beforeTextChange, lineSpacing)
        controller.onEdited = syncAction
        // onReady runs only after the controller's listeners are in place.
        onReady(controller)
        RichTextHelper.runSpanTasks(editText, scope)
        if (autoFocus) {
            editText.requestFocus()
        }
        return editText
    }
}
