/*
 * Checks, under Robolectric, the rules that saving depends on. HTML parsed into spans and written
 * back must parse to the same structure, and must stay unchanged when saved again. The
 * ordered-list command and the Enter and Backspace list keys must reshape the list HTML step by
 * step. Stored mind-map state that cannot be decoded must come back as null.
 */
package app.richtext

import android.text.SpannableStringBuilder
import androidx.compose.ui.graphics.Color
import app.html.HtmlParser
import app.mindmap.DiagramStateCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the editor's saving rests on: HTML to spans and back, lists and their keys, stored mind maps. */
@RunWith(RobolectricTestRunner::class)
class RichTextRulesTest {
    /**
     * Parses the HTML, builds spans with one fixed size, colour and pair of factors, then writes
     * HTML again; every pass uses the same settings, so outputs of different passes compare alike.
     */
    private fun roundTrip(html: String) =
        RichTextHelper.toHtml(RichTextHelper.buildSpannedText(HtmlParser.parseHtml(html), 16f, Color.Black, 1f, 1.0625f))

    @Test
    fun styledTextFormulasImagesAndPdfLinksSurviveTheEditor() {
        val html = "<p style=\"text-align:center\"><b>粗</b><i>斜</i><u>下</u><s>删</s><span style=\"color:#F53F3F;\">红</span>" +
            "<span style=\"background-color:#FDE68A;\">亮</span><span style=\"font-size:20px;\">大</span> 5\\$ &lt;x&gt;</p>" +
            "<p>\$x^2\$ 和</p><p>\$\$\\frac{1}{2}\$\$</p><div data-mindmap data-mm=\"ZGF0YQ==\" data-mm-v=\"2\"><img src=\"https://e.x/m.png\" style=\"width:120px\"></div>" +
            "<p><a data-pdf href=\"https://e.x/a.pdf\">讲义</a></p>"
        val saved = roundTrip(html)
        // Compared as parsed trees rather than strings, so the saved text may differ in spacing or
        // attribute order and still pass.
        assertEquals(HtmlParser.parseHtml(html), HtmlParser.parseHtml(saved))
        // A second pass over already saved output must return it unchanged, so repeated saves
        // cannot keep drifting.
        assertEquals(saved, roundTrip(saved))
    }

    @Test
    fun listItemsFollowTheirKeys() {
        val edit = RichEditText(RuntimeEnvironment.getApplication())
        val editor = RichTextEditor(edit)
        edit.setText(SpannableStringBuilder("一\n二"))
        // Offsets 0 to 3 cover both lines and the newline between them, so the command turns each
        // line into an item.
        edit.setSelection(0, 3)
        editor.applyCommand(OrderedListCommand)
        assertEquals("<ol><li>一</li><li>二</li></ol>", RichTextHelper.toHtml(edit.text!!))
        // 回车 at the end of an item starts the next one, 回车 on that empty item ends the list
        edit.setSelection(3)
        assertEquals(true, editor.handleListKey(KeyAction.Enter))
        edit.text!!.insert(edit.selectionStart, "三")
        assertEquals("<ol><li>一</li><li>二</li><li>三</li></ol>", RichTextHelper.toHtml(edit.text!!))
        assertEquals(true, editor.handleListKey(KeyAction.Enter))
        // The second Enter lands on the empty item the first one made and closes the list; that
        // empty item leaves nothing in the HTML.
        assertEquals(true, editor.handleListKey(KeyAction.Enter))
        assertEquals("<ol><li>一</li><li>二</li><li>三</li></ol>", RichTextHelper.toHtml(edit.text!!))
        // 删除 at the start of an item takes it out of the list
        edit.setSelection(0)
        assertEquals(true, editor.handleListKey(KeyAction.Backspace))
        assertEquals("<p>一</p><ol><li>二</li><li>三</li></ol>", RichTextHelper.toHtml(edit.text!!))
        // The first line is now a paragraph, so Backspace at its start is no list key, and false
        // leaves it to the editor.
        assertEquals(false, editor.handleListKey(KeyAction.Backspace))
    }

    @Test
    fun aStoredMindMapThatCannotBeReadIsNone() {
        assertNull(DiagramStateCodec.decodeState("不是 base64"))
        // Valid Base64 that decodes to JSON holding only an empty theme object counts as
        // unreadable too.
        assertNull(DiagramStateCodec.decodeState(java.util.Base64.getEncoder().encodeToString("{\"theme\":{}}".toByteArray())))
    }
}
