/*
 * Sends Backspace and Enter from both the input method connection and hardware keys into
 * handleKey, which asks keyHandler to decide. While imageMove is set, it draws an image drag
 * preview over the text. Each path that swallows a press stores its key code in pendingKeyCode,
 * and onKeyUp or ImeKeyConnection then swallows the matching release.
 */
package app.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.Editable
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import kotlin.math.max

/**
 * 本编辑器用的 EditText 子类。两处覆盖各担一个角色：
 *
 * - [onCreateInputConnection] 裹一层 [ImeKeyConnection]，拦下输入法侧的删除 / 换行，转给 [handleKey]。
 * - [onKeyDown] / [onKeyUp] 拦下硬件按键事件：它们不经过输入法连接，得在此单独接住。
 *   回车 / 删除吃掉后，把键码记在 [pendingKeyCode] 上，好把它的配套 UP 也一并吃掉。
 */
@SuppressLint("AppCompatCustomView")
class RichEditText(context: Context) : EditText(context) {
    /** 退格 / 回车的内容逻辑；为 true 即表示它已处置（吃掉）这次按键。 */
    var keyHandler: ((KeyAction) -> Boolean)? = null

    /**
     * 图片拖动的状态；不为 null 时在 [onDraw] 里画拖动中的图片与落点线。null = 不画。
     */
    internal var imageMove: DragHandles? = null

    /** 已在 KEY_DOWN 吃掉、待 KEY_UP 时一并吃掉的键码；-1 表示无。 */
    var pendingKeyCode: Int = 0

    /**
     * 把一个逻辑删除 / 回车键交给内容逻辑 [keyHandler] 拍板；为 true 表示它已处置
     * （调用方吃掉这次按键）。输入法连接的路径与 [onKeyDown] 都汇到这里。
     *
     * IME 正在拼写（有 composing 区）时不拦；退格时若有选区也不拦。
     */
    fun handleKey(key: KeyAction): Boolean {
        val text = text
        // getComposingSpanStart is negative when there is no composing region, so keys are
        // intercepted only outside composition. A null keyHandler makes the result false.
        if (text != null && BaseInputConnection.getComposingSpanStart(text) < 0 &&
            (key != KeyAction.Backspace || selectionStart == selectionEnd)
        ) {
            if (keyHandler?.invoke(key) == true) return true
        }
        return false
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // A null connection from the superclass is returned as null and is not wrapped.
        val conn = super.onCreateInputConnection(outAttrs) ?: return null
        return ImeKeyConnection(conn, this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dh = imageMove ?: return
        val v = dh.view
        // Only a drag state that has a handle is drawn. Without one, neither the drop line nor the
        // preview appears.
        val dragging = dh.dragState?.takeIf { it.hasHandle }
        if (dragging != null) {
            dragging.handle?.takeIf { !it.isNoOp }?.let { hit ->
                val stroke = 3f * dh.density / 2f
                val left = (v.totalPaddingLeft + v.scrollX).toFloat()
                val right = (v.width - v.totalPaddingRight + v.scrollX).toFloat()
                // max(left, right) keeps the rectangle from inverting when the padding is wider
                // than the view.
                canvas.drawRoundRect(RectF(left, hit.y - stroke, max(left, right), hit.y + stroke), stroke, stroke, dh.linePaint)
            }
        }
        // 拖动中的图片：按当前缩放画底色与图片内容（透明度 235）。
        dragging?.let { d ->
            val left = d.x - d.insetX + v.scrollX
            // Drag coordinates are in view space, so the insets are subtracted and the scroll
            // offsets added to place the preview in canvas space.
            val top = d.y - d.insetY + v.scrollY
            val r = RectF(left, top, left + d.width, top + d.height)
            canvas.save()
            // The preview scales around its own centre. save/restore keep the scale from affecting
            // later drawing.
            canvas.scale(d.scale, d.scale, r.centerX(), r.centerY())
            canvas.drawRect(r, dh.shadowPaint)
            d.span.drawContent(canvas, r, 235)
            canvas.restore()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val key = when (keyCode) {
            KeyEvent.KEYCODE_DEL -> KeyAction.Backspace
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> KeyAction.Enter
            else -> null
        }
        if (key != null && event?.hasNoModifiers() == true && handleKey(key)) {
            pendingKeyCode = keyCode
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Any release whose code matches the stored press is consumed. The marker is then cleared
        // so that later releases pass through.
        if (pendingKeyCode == keyCode) {
            pendingKeyCode = -1
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
