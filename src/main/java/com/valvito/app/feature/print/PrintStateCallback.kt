/*
 * Implements a single Function1 whose behaviour is chosen once by the integer kind. Each invoke
 * casts its argument, and often the current state value, to the types that kind expects. It then
 * stores a value into state, forwards the argument to a function or editor held in state, or
 * builds a new MathFormulaDraft. A kind that does not match the actual types fails with a
 * ClassCastException. The formula-keyboard branch uses the private tokenRangeAfter helper for
 * rightward moves, and invoke always returns Unit.
 */
package com.valvito.app.feature.print

import android.text.Editable
import androidx.compose.runtime.MutableState
import app.form.FormState
import app.richtext.EditCommand
import app.richtext.MathFormulaDraft
import app.richtext.ResultItem
import app.richtext.RichImageSelection
import app.richtext.RichSelectionStyle
import app.richtext.RichTextEditor
import kotlin.math.min

// 按 kind 分派的回调：把参数写入状态，或交给状态中保存的对象处理。
class PrintStateCallback(
    val state: MutableState<Any?>,
    val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Here state holds a callback rather than data, so the string is forwarded to it and
            // state itself is left unchanged.
            0 -> { val x = arg as String; (state.value as kotlin.jvm.functions.Function1<String, Unit>).invoke(x) }
            1 -> { val x = arg as q0.q_2; state.value = if (x.c) x.b else x.a }
            2 -> { val x = arg as List<*>?; state?.value = x }
            3 -> { val x = arg as y1.b_2?; (state.value as kotlin.jvm.functions.Function1<y1.b_2?, Unit>).invoke(x) }
            4 -> state.value = (state.value as MathFormulaDraft).applyTemplate(arg as String)
            5 -> {
                // 公式键盘按键：退格 / 左移 / 右移 / 跳到下一个占位符 / 换行，基于当前草稿的选区处理。
                val item = arg as ResultItem
                val input = state.value as MathFormulaDraft
                val latex = input.latex
                val selLen = input.selectionLength
                val selStart = input.selectionStart
                state.value = when (item) {
                    ResultItem.BACKSPACE -> if (selLen > 0) {
                        // With a selection, only the selected span is removed and the cursor stays
                        // at its start; for example, "a+b" with start 1 and length 1 becomes "ab"
                        // with the cursor at 1.
                        input.copy(latex = latex.removeRange(selStart, input.selectionEnd()), selectionLength = 0)
                    } else if (selStart > 0) {
                        // Without a selection, the whole token before the cursor is deleted in one
                        // step, so a placeholder disappears at once, and the cursor lands where
                        // that token began.
                        val (start, end) = input.placeholderRangeBefore(selStart)
                        MathFormulaDraft(latex.removeRange(start, end), start, 0)
                    } else input
                    ResultItem.MOVE_LEFT -> if (selLen > 0) {
                        input.copy(selectionLength = 0)
                    } else if (selStart > 0) {
                        val (start, end) = input.placeholderRangeBefore(selStart)
                        // Stepping left onto a placeholder selects all of it; any other token just
                        // moves the collapsed cursor to its start.
                        if (input.hasPlaceholderAt(start, end)) input.copy(selectionStart = start, selectionLength = end - start)
                        else input.copy(selectionStart = start, selectionLength = 0)
                    } else input
                    ResultItem.MOVE_RIGHT -> {
                        when {
                            // selectionEnd is clamped to the text length so the collapsed cursor
                            // cannot point past the end.
                            selLen > 0 -> input.copy(selectionStart = min(input.selectionEnd(), latex.length), selectionLength = 0)
                            selStart < latex.length -> {
                                // For "\frac{1}" with the cursor at 0, the helper returns (0, 5),
                                // so the cursor jumps over the whole command to 5.
                                val (start, end) = tokenRangeAfter(latex, selStart)
                                if (input.hasPlaceholderAt(start, end)) input.copy(selectionStart = start, selectionLength = end - start)
                                else input.copy(selectionStart = end, selectionLength = 0)
                            }
                            else -> input
                        }
                    }
                    ResultItem.NEXT_PLACEHOLDER -> {
                        // 先向后查找占位符，找不到再从开头查找。
                        val idx = latex.indexOf("\\square ", input.selectionEnd())
                        if (idx >= 0) input.copy(selectionStart = idx, selectionLength = "\\square ".length)
                        else {
                            val first = latex.indexOf("\\square ")
                            if (first >= 0) input.copy(selectionStart = first, selectionLength = "\\square ".length) else input
                        }
                    }
                    ResultItem.NEW_LINE -> input.applyTemplate("\\\\#?")
                }
            }
            6 -> state.value = arg as String
            7 -> (state.value as RichTextEditor?)?.applyCommand(arg as EditCommand)
            8 -> {
                // 在光标处插入文本，替换当前选区，并把光标移到插入内容之后。
                val text = arg as String
                val value = state.value as RichTextEditor?
                if (value != null) {
                    val editor = value.editor
                    if (text.isNotEmpty()) {
                        val rich: Editable? = editor.text
                        if (rich != null) {
                            // The undo snapshot is taken before replace, so undo restores the text
                            // as it was before the insertion.
                            value.recordUndo(rich, null)
                            val start = editor.selectionStart.coerceIn(0, rich.length)
                            // The end is clamped to be no smaller than start, so a reversed or
                            // stale selection turns into a plain insertion instead of an invalid
                            // range.
                            rich.replace(start, editor.selectionEnd.coerceIn(start, rich.length), text)
                            val cursor = text.length + start
                            val length = rich.length
                            // For example, inserting "ab" at 3 puts the cursor at 5, clamped to
                            // the new length.
                            editor.setSelection(if (cursor > length) length else cursor)
                        }
                    }
                }
            }
            9 -> state.value = arg as RichSelectionStyle
            10 -> state.value = arg as RichImageSelection?
            11 -> {
                // 按给定比例调整当前选中图片的大小。
                val scale = arg as Float
                val value = state.value as RichTextEditor?
                if (value != null) {
                    val image = value.selectedImage
                    if (image != null) {
                        val rich = value.editor.text
                        if (rich != null) {
                            // Undo is recorded only when the text exists, but the resize runs
                            // either way.
                            value.recordUndo(rich, null)
                        }
                        value.resizeImage(image, scale, true)
                    }
                }
            }
            12 -> { val v = arg as p3.l_2; state.value = p3.l_2(v.a) }
            13 -> state.value = arg as String
            14 -> state.value = arg as String
            15 -> state.value = arg as String
            16 -> state.value = arg as String
            17 -> state.value = arg as String
            18 -> state.value = arg as String
            19 -> state.value = arg as String
            20 -> state.value = arg as k8.x_2
            21 -> state.value = arg as q2.w_2?
            22 -> state.value = arg as q2.w_2?
            23 -> state.value = (state.value as FormState).copy(title = arg as String)
            24 -> state.value = (state.value as FormState).copy(note = arg as String)
            // Toggles membership: an id already present is removed, otherwise it is added, and a
            // new set is stored each time.
            25 -> { val s = state.value as Set<String>; val id = arg as String; state.value = if (id in s) s - id else s + id }
            26 -> state.value = arg as Float?
            27 -> state.value = (arg as Int?)?.toFloat()
            28 -> { val s = state.value as Set<String>; val id = arg as String; state.value = if (id in s) s - id else s + id }
            else -> state.value = arg as Set<*>
        }
        return Unit
    }
}

// 光标右侧的下一个记号范围：占位符、LaTeX 命令或单个字符。
private fun tokenRangeAfter(latex: String, start: Int): Pair<Int, Int> {
    // At or past the end there is no token, so an empty range at the end is returned.
    if (start >= latex.length) return Pair(latex.length, latex.length)
    val end = start + 8
    // A placeholder is exactly eight characters, a backslash, "square" and a space, and it is
    // matched whole.
    if (end <= latex.length && latex.substring(start, end) == "\\square ") return Pair(start, end)
    if (latex[start] == '\\') {
        val nameStart = start + 1
        var i = nameStart
        // The command name runs over ASCII letters only, so "\alpha+" at 0 gives (0, 6).
        while (i < latex.length && (latex[i] in 'a'..'z' || latex[i] in 'A'..'Z')) i++
        // 反斜杠后不是字母时，命令只占一个符号。
        val tokenEnd = if (i == nameStart && i < latex.length) i + 1 else i
        return Pair(start, tokenEnd)
    }
    // Any other character forms a token of length one.
    return Pair(start, start + 1)
}
