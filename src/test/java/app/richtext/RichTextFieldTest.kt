package app.richtext

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RichTextFieldTest {
    private var saved = ""
    private lateinit var controller: RichTextEditor

    private fun show(html: String): ComposeView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            RichTextField(html, { saved = it }, hint = "题目",
                onInsertImage = { it.insertObject(PhotoBlockSpan("/data/photo.jpg", 120f, null, null, 1f)) },
                onReady = { controller = it })
        }
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
    }

    @Test
    fun typedTextIsFormattedUndoneAndSavedAsHtmlWithAnImage() {
        val view = show("<p>已有</p>")
        val edit = controller.editor
        edit.text!!.append("题目")
        assertEquals("<p>已有题目</p>", saved)
        edit.setSelection(2, 4)
        assertTrue(view.clickText("格式"))
        assertTrue(view.clickText("加粗"))
        assertEquals("<p>已有<b>题目</b></p>", saved)
        assertTrue(view.clickText("撤销"))
        assertEquals("<p>已有题目</p>", saved)
        edit.setSelection(edit.length())
        assertTrue(view.clickText("图片"))
        assertEquals("<p>已有题目<img src=\"/data/photo.jpg\" style=\"width:120px\"></p>", saved)
    }

    @Test
    fun theKeypadPutsAFormulaInAndAnEmptyOneIsLeftOut() {
        val view = show("")
        assertTrue(view.clickText("公式"))
        assertTrue(view.dump(), view.clickText("插入"))
        assertEquals("", saved)
        assertTrue(view.clickText("公式"))
        assertTrue(view.dump(), view.dump().contains("代数"))
        // typed x, then the keypad's + (its slot selected) and 1 into the slot
        assertTrue(view.typeText("LaTeX", "x"))
        assertTrue(view.clickText("+"))
        assertTrue(view.clickText("1"))
        assertTrue(view.clickText("插入"))
        assertEquals("<p>\$x+1\$</p>", saved)
    }
}
