package app.richtext

import android.text.Layout
import android.text.style.AlignmentSpan

class ParagraphAlignments(
    val text: android.text.Editable,
) {
    var alignment: Layout.Alignment? = null

    // List bullet spans followed by alignment spans in the given range
    fun paragraphSpans(start: Int, end: Int): List<Any> {
        val alignmentSpans = text.getSpans(start, end, android.text.style.AlignmentSpan::class.java).asList()
        // Bullet spans always come before alignment spans in the result, whatever their positions
        // in the text.
        return text.getSpans(start, end, app.richtext.ListBulletSpan::class.java).asList() + alignmentSpans
    }
}
