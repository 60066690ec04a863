/*
 * Restores rich-text snapshots from one of two bounded stacks of `SpannedText` and records the
 * current state on the other. One method serves both directions; the caller picks which stack is
 * the source and which is the target. Restoring strips the listed span types, replaces the whole
 * text, and clears `lastEdit`.
 */
package app.richtext

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import kotlin.collections.ArrayDeque as NavBackStack

class RichTextUndoManager {

    val undoStack = NavBackStack<SpannedText>()
    val redoStack = NavBackStack<SpannedText>()
    var lastEdit: TextChange? = null

    fun restoreSnapshot(source: NavBackStack<SpannedText>, target: NavBackStack<SpannedText>, editable: Editable, cursor: Int): Int? {
        // An empty source returns null and leaves the editable, both stacks and `lastEdit`
        // unchanged.
        val snapshot = if (source.isEmpty()) null else source.removeLast()
        if (snapshot == null) return null
        // The current text is copied before it is replaced, so the opposite stack can return to it
        // later.
        target.addLast(SpannedText(SpannableStringBuilder(editable), cursor))
        // Keep the opposite history bounded to 50 entries
        while (target.size > 50) target.removeFirst()
        // Spans of the listed types are removed before the replace. Afterwards only those carried
        // by `snapshot.text` remain.
        for (clazz in spanTypes) {
            val spans = editable.getSpans(0, editable.length, clazz)
            for (span in spans) {
                editable.removeSpan(span)
            }
        }
        editable.replace(0, editable.length, snapshot.text)
        lastEdit = null
        // The saved cursor is clamped to the restored length. For example, cursor 12 with restored
        // text of length 8 returns 8.
        return snapshot.cursor.coerceIn(0, editable.length)
    }

    companion object {
        val spanTypes = listOf(
            ObjectSpan::class.java,
            TierSizeSpan::class.java,
            ListBulletSpan::class.java,
            StyleSpan::class.java,
            UnderlineSpan::class.java,
            StrikethroughSpan::class.java,
            ForegroundColorSpan::class.java,
            BackgroundColorSpan::class.java,
            AlignmentSpan::class.java,
        )
    }
}
