/*
 * Holds a LaTeX formula under edit together with a selection, and returns a new draft for each
 * change instead of mutating. Template insertion replaces the selection, turns markers into
 * "\square " placeholders and selects the first one it inserted. The two range helpers test
 * whether a range is exactly one placeholder and find the whole token that ends at a cursor.
 */
package app.richtext

import app.common.FloatPair
import kotlin.text.isWhitespace as isBlankChar

data class MathFormulaDraft(
    val latex: String,
    val selectionStart: Int,
    val selectionLength: Int,
) {
    val selectionEnd: Int
        get() = selectionStart + selectionLength

    // "#@" becomes a placeholder unless an operand precedes the selection; "#?" always becomes one.
    fun applyTemplate(template: String): MathFormulaDraft {
        // An out-of-range start is treated like the start of the text, so no operand is seen and
        // "#@" becomes a placeholder.
        val prevCmd = if (selectionStart > 0 && selectionStart <= latex.length) {
            latex.substring(0, selectionStart)
        } else {
            ""
        }
        // The "\square " and "\right|" checks run before trailing whitespace is dropped, because
        // the placeholder itself ends in a space.
        val prevIsCmdOrWordOperand = prevCmd.endsWith("\\square ") || prevCmd.endsWith("\\right|") ||
            prevCmd.dropLastWhile { it.isBlankChar() }.let { if (it.isEmpty()) null else it.codePointBefore(it.length) }?.let {
                Character.isLetterOrDigit(it) || it == ')'.code || it == '}'.code || it == ']'.code || it == '%'.code
            } == true
        val leadingWord = if (prevIsCmdOrWordOperand) "" else "\\square "
        val insert = template
            .replace("#@", leadingWord)
            .replace("#?", "\\square ")
        val nextLatex = latex.replaceRange(selectionStart, selectionEnd, insert)
        val insertionEnd = selectionStart + insert.length
        // The search can also find a placeholder that already existed after the insertion, hence
        // the range check below. For example, in "x" with the cursor at 1, template "^{#@}"
        // inserts "^{}" because "x" is an operand, so the selection ends as an empty cursor at 4.
        val firstPlaceholder = nextLatex.indexOf("\\square ", selectionStart)
        return if (firstPlaceholder in selectionStart until insertionEnd) {
            MathFormulaDraft(
                latex = nextLatex,
                selectionStart = firstPlaceholder,
                selectionLength = "\\square ".length,
            )
        } else {
            MathFormulaDraft(
                latex = nextLatex,
                selectionStart = insertionEnd,
                selectionLength = 0,
            )
        }
    }

    fun hasPlaceholderAt(selectionStart: Int, selectionEnd: Int): Boolean {
        val placeholder = "\\square "
        // Length and bounds are tested before substring, so an out-of-range or wrongly sized range
        // returns false instead of throwing.
        return selectionEnd - selectionStart == placeholder.length &&
            selectionStart >= 0 &&
            selectionEnd <= latex.length &&
            latex.substring(selectionStart, selectionEnd) == placeholder
    }

    // Range ending at the cursor: a whole placeholder, a backslash command, a two-char escape or a single character.
    fun placeholderRangeBefore(cursor: Int): FloatPair {
        val placeholder = "\\square "
        // The cursor is expected to lie in 0..latex.length. At zero or below, the empty range 0..0
        // is returned.
        if (cursor <= 0) return FloatPair(0, 0)
        if (
            cursor >= placeholder.length &&
            latex.substring(cursor - placeholder.length, cursor) == placeholder
        ) {
            return FloatPair(cursor - placeholder.length, cursor)
        }

        // \left and \right take the bracket after them: "\left(" with cursor 6 gives 0..6.
        for (name in listOf("\\left", "\\right")) {
            if (latex.startsWith(name, cursor - 1 - name.length)) return FloatPair(cursor - 1 - name.length, cursor)
        }

        // A backslash that ends a "\\" (the line break) starts no command or escape.
        val startsToken = { at: Int -> latex.substring(0, at).takeLastWhile { it == '\\' }.length % 2 == 0 }
        // A command takes the space that ends it, as a placeholder does: "\pi " with cursor 4 gives 0..4.
        val nameEnd = if (latex[cursor - 1] == ' ') cursor - 1 else cursor
        // Only ASCII letters count as a command name.
        var commandStart = nameEnd
        while (commandStart > 0) {
            val char = latex[commandStart - 1]
            if (char !in 'a'..'z' && char !in 'A'..'Z') break
            commandStart--
        }
        // At least one letter is needed, plus an unescaped backslash before the name. For "a\pi "
        // with cursor 5, nameEnd is 4, commandStart is 2, and text[1] is a backslash preceded by
        // no backslashes, so the range is 1..5.
        if (commandStart > 0 && commandStart < nameEnd && latex[commandStart - 1] == '\\' && startsToken(commandStart - 1)) {
            return FloatPair(commandStart - 1, cursor)
        }

        // A two-character escape such as "\{": with cursor 2 and a backslash at 0, the range is
        // 0..2.
        if (cursor >= 2 && latex[cursor - 2] == '\\' && startsToken(cursor - 2)) {
            return FloatPair(cursor - 2, cursor)
        }
        // Stepping back one code point keeps a surrogate pair whole, giving a two-character range
        // for characters outside the Basic Multilingual Plane.
        return FloatPair(Character.offsetByCodePoints(latex, cursor, -1), cursor)
    }

    companion object
}
