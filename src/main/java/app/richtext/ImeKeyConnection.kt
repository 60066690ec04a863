/*
 * Routes the input method's Enter and Backspace through RichEditText.handleKey first, and passes
 * them to the wrapped connection only when handleKey returns false. The key-event path shares
 * pendingKeyCode with RichEditText's hardware key handlers, so a press that was swallowed also has
 * its release swallowed.
 */
package app.richtext

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

/**
 * 包装 EditText 的 InputConnection，把输入法侧的「提交换行 / 删除」交给 RichEditText.handleKey。
 * handleKey 已处置的动作就被吃掉，否则照常交给原连接。
 *
 * - commitText("\n") 当作回车，deleteSurroundingText(1, 0) 当作退格。
 * - sendKeyEvent 处理 KEYCODE_ENTER（66）、KEYCODE_NUMPAD_ENTER（160）与 KEYCODE_DEL（67）。
 */
internal class ImeKeyConnection(
    connection: InputConnection,
    private val editText: RichEditText,
) : InputConnectionWrapper(connection, true) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        // Only a commit of exactly one newline counts as Enter. Longer commits, such as pasted
        // text that contains newlines, go straight through.
        if (text != null && text.length == 1 && text[0] == '\n' && editText.handleKey(KeyAction.Enter)) return true
        return super.commitText(text, newCursorPosition)
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        // Any delete range other than one character before the cursor and none after is passed on
        // unchanged.
        if (beforeLength == 1 && afterLength == 0 && editText.handleKey(KeyAction.Backspace)) return true
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        val key = when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> KeyAction.Backspace
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> KeyAction.Enter
            else -> null
        }
        if (key != null) {
            // Presses with modifiers, such as Shift+Enter, fall through to the wrapped connection.
            if (event.action == KeyEvent.ACTION_DOWN && event.hasNoModifiers() && editText.handleKey(key)) {
                editText.pendingKeyCode = event.keyCode
                return true
            }
            // 拦截了 DOWN 的键，配套的 UP 也一并吃掉。
            if (event.action == KeyEvent.ACTION_UP && editText.pendingKeyCode == event.keyCode) {
                editText.pendingKeyCode = -1
                return true
            }
        }
        return super.sendKeyEvent(event)
    }
}
