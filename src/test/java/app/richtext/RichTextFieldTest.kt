package app.richtext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import testing.openMistakeForm
import java.io.File
import testing.waitFor

/** The rich-text editor as the mistake form shows it for the question; what it saves is the question's HTML. */
@RunWith(RobolectricTestRunner::class)
class RichTextFieldTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** The mistake form, signed in, with the question in text mode. */
    private fun openForm(phone: String): ComposeView {
        val view = openMistakeForm(phone)
        activity = view.context as MainActivity
        assertTrue(view.clickText("文字"))
        return view
    }

    private fun ComposeView.savedQuestion(): String {
        assertTrue(clickText("保存"))
        waitFor("1 道错题未掌握")
        return StandInServer.store.table("mistakes").values.single()["questionText"].toString()
    }

    /** The question saved after the formula sheet's LaTeX field takes [typed] and the keypad's [keys] are tapped, then 插入. */
    private fun keypad(phone: String, typed: String, vararg keys: String): String {
        val view = openForm(phone)
        assertTrue(view.clickText("公式"))
        if (typed.isNotEmpty()) assertTrue(view.typeText("LaTeX", typed))
        keys.forEach { assertTrue(it, view.clickText(it)) }
        assertTrue(view.clickText("插入"))
        return view.savedQuestion()
    }

    @Test
    fun typedTextIsMadeBoldUndoneAndSavedWithAPickedImage() {
        val view = openForm("13800000012")
        // 加粗 at the caret holds for the text typed next
        assertTrue(view.clickText("格式"))
        assertTrue(view.clickText("加粗"))
        assertTrue(view.typeText("输入题目", "植树"))
        assertTrue(view.typeText("植树", "植树问题"))
        assertTrue(view.clickText("撤销"))
        // 图片: the picked file is uploaded and its URL put in
        val file = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertTrue(view.clickText("图片"))
        val picked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.action)
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val deadline = System.currentTimeMillis() + 5000
        while (StandInServer.store.files.isEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        view.awaitIdle()
        val question = view.savedQuestion()
        assertTrue(question, question.contains("<b>植树</b>") && !question.contains("问题") && question.contains("<img src=\\\""))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoKeptSidewaysGoesIntoTheTextUpright() {
        val view = openForm("13800000030")
        // 300x200 pixels that EXIF orientation 6 shows upright as 200x300
        val file = File.createTempFile("sideways", ".jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpeg", file)
        androidx.exifinterface.media.ExifInterface(file.path).apply { setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        assertTrue(view.clickText("图片"))
        val picked = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val deadline = System.currentTimeMillis() + 5000
        while (StandInServer.store.files.isEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        val sent = javax.imageio.ImageIO.read(StandInServer.store.files.values.single().second.inputStream())
        assertEquals("200x300", "${sent.width}x${sent.height}")
    }

    @Test
    fun theKeypadPutsAFormulaInAndAnEmptyOneIsLeftOut() {
        val view = openForm("13800000013")
        assertTrue(view.clickText("公式"))
        assertTrue(view.clickText("插入"))
        assertTrue(!view.dump().contains("代数"))
        assertTrue(view.clickText("公式"))
        assertTrue(view.dump(), view.dump().contains("代数"))
        // typed x, then the keypad's + (its slot selected) and 1 into the slot
        assertTrue(view.typeText("LaTeX", "x"))
        assertTrue(view.clickText("+"))
        assertTrue(view.clickText("1"))
        assertTrue(view.clickText("插入"))
        assertEquals("\"<p>\$x+1\$</p>\"", view.savedQuestion())
    }

    @Test
    fun theKeypadsDivideSignKeepsALetterAfterItApart() {
        assertEquals("\"<p>\$6\\\\div x\$</p>\"", keypad("13800000015", "6", "÷", "x"))
    }

    @Test
    fun theKeypadsArrowsStepOverACommandWhole() {
        // 左移 before \alpha, 2, then 右移 past \alpha, 3
        assertEquals("\"<p>\$2\\\\alpha3\$</p>\"", keypad("13800000017", "\\alpha", "左移", "2", "右移", "3"))
    }

    @Test
    fun theKeypadsLeftArrowStepsOverAKeysCommandWithItsSpace() {
        assertEquals("\"<p>\$x\\\\pi\$</p>\"", keypad("13800000026", "", "π", "左移", "x"))
    }

    @Test
    fun theKeypadsRightArrowStepsOverAKeysCommandWithItsSpace() {
        assertEquals("\"<p>\$\\\\pi x\$</p>\"", keypad("13800000027", "", "π", "左移", "右移", "x"))
    }

    @Test
    fun theKeypadsRightArrowLeavesABracketWhole() {
        assertEquals("\"<p>\$\\\\left(x\\\\right)+1\$</p>\"", keypad("13800000028", "", "( )", "x", "右移", "+", "1"))
    }

    @Test
    fun theKeypadsLeftArrowGoesBackIntoABracketWhole() {
        assertEquals("\"<p>\$\\\\left(x+1\\\\right)\$</p>\"", keypad("13800000029", "", "( )", "x", "右移", "左移", "+", "1"))
    }

    @Test
    fun theKeypadsDeleteTakesARareCharacterWhole() {
        assertEquals("\"<p>\$x\$</p>\"", keypad("13800000019", "x𠮷", "删除"))
    }

    @Test
    fun theKeypadsRightArrowStepsOverARareCharacterWhole() {
        assertEquals("\"<p>\$𠮷2\$</p>\"", keypad("13800000020", "𠮷", "左移", "右移", "2"))
    }

    @Test
    fun theKeypadsPlusAfterARareCharacterTakesItAsItsOperand() {
        assertEquals("\"<p>\$𠮷+1\$</p>\"", keypad("13800000021", "𠮷", "+", "1"))
    }

    @Test
    fun theKeypadsLeftArrowAfterALineBreakKeepsItsTwoBackslashesTogether() {
        assertEquals("\"<p>\$x\\\\\\\\2\$</p>\"", keypad("13800000023", "x", "公式内换行", "左移", "2"))
    }

    @Test
    fun theKeypadsPlusAfterAnAbsoluteValueTakesItAsItsOperand() {
        assertEquals("\"<p>\$\\\\left|x\\\\right|+1\$</p>\"", keypad("13800000024", "\\left|x\\right|", "+", "1"))
    }

    @Test
    fun theKeypadsPlusAfterAPercentTakesItAsItsOperand() {
        assertEquals("\"<p>\$50\\\\%+1\$</p>\"", keypad("13800000025", "50\\%", "+", "1"))
    }

    @Test
    fun eachUndoTakesBackOneStepAfterALineBreakAndAFormula() {
        val view = openForm("13800000018")
        assertTrue(view.typeText("输入题目", "植树"))
        assertTrue(view.clickText("换行"))
        assertTrue(view.clickText("公式"))
        assertTrue(view.typeText("LaTeX", "x"))
        assertTrue(view.clickText("插入"))
        // 撤销 takes back the formula, then the break, then the typing
        for (text in listOf("\n植树", "植树", "")) {
            assertTrue(view.clickText("撤销"))
            assertTrue(view.dump(), view.dump().contains("placeholder=\"输入题目\" value=\"$text\""))
        }
    }

    @Test
    fun aFormulaTypedHalfWayShowsItsSourceInThePreviewAndTheDetail() {
        val view = openForm("13800000014")
        assertTrue(view.clickText("公式"))
        // \fra is on its way to \frac: not LaTeX yet
        assertTrue(view.typeText("LaTeX", "\\fra"))
        assertTrue(view.dump(), view.dump().contains("Text \"\\fra\""))
        // put in and saved as it is, the detail shows it as its source too
        assertTrue(view.clickText("插入"))
        assertEquals("\"<p>\$\\\\fra\$</p>\"", view.savedQuestion())
        assertTrue(view.clickText("\$\\fra\$"))
        assertTrue(view.waitFor("错题详情"), view.dump().contains("Text \"\\fra\""))
    }

    @Test
    fun aFormulaWithALessThanSignKeepsTheQuestionInTheDetail() {
        val view = openForm("13800000016")
        assertTrue(view.typeText("输入题目", "比大小"))
        assertTrue(view.clickText("公式"))
        assertTrue(view.typeText("LaTeX", "x<1"))
        assertTrue(view.clickText("插入"))
        view.savedQuestion()
        assertTrue(view.clickText("\$x<1\$比大小"))
        val detail = view.waitFor("错题详情")
        assertTrue(detail, detail.contains("比大小"))
    }

    /** The editor as RichEditorFactory makes it, in an activity; [onHtml] gets the HTML of each edit, [onStyle] the format panel's state. */
    private fun editor(html: String, onStyle: (RichSelectionStyle) -> Unit = {}, onHtml: (String) -> Unit): Pair<RichEditText, EditorHolder> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = EditorHolder()
        val factory = RichEditorFactory(1f, Color.Black, Color.Gray, "", 0, Color.Blue, holder, null, html, 17f, { null }, MainScope(), false,
            { null }, { onHtml(it as String); null }, { onStyle(it as RichSelectionStyle); null }, { null }, { null })
        val editText = factory(host) as RichEditText
        host.setContentView(editText)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return editText to holder
    }

    /** Waits for the text's one image to load, selects it with a tap and drags its corner [dx] px; its picture and bounds before. */
    private fun RichEditText.resizeLoadedImage(dx: Float): Pair<android.graphics.Bitmap, android.graphics.RectF> {
        val image = text!!.getSpans(0, length(), PhotoBlockSpan::class.java).single()
        val deadline = System.currentTimeMillis() + 5000
        do shadowOf(android.os.Looper.getMainLooper()).idle() while (image.bitmap == null && System.currentTimeMillis() < deadline)
        val bounds = RichTextHelper.getSpanBounds(this, image)!!
        touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY())
        touch(MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY())
        touch(MotionEvent.ACTION_DOWN, bounds.right - 1f, bounds.bottom - 1f)
        touch(MotionEvent.ACTION_MOVE, bounds.right - 1f + dx, bounds.bottom - 1f)
        touch(MotionEvent.ACTION_UP, bounds.right - 1f + dx, bounds.bottom - 1f)
        return image.bitmap!! to bounds
    }

    private fun RichEditText.touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aTappedImageIsSelectedDraggedByItsGripAndResizedByItsCorner() {
        var html = ""
        val (editText, holder) = editor("<p>第一行</p><p><img src=\"/none/a.png\"></p><p>第二行</p>") { html = it }
        val image = editText.text!!.getSpans(0, editText.length(), PhotoBlockSpan::class.java).single()
        val bounds = RichTextHelper.getSpanBounds(editText, image)!!
        editText.touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY())
        editText.touch(MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY())
        assertSame(image, holder.controller!!.selectedImageSpan)
        // the grip at the middle of its top edge drags it; dropped past the last line, it goes to the end
        val grip = RichTextHelper.computeHandleRect(bounds, editText.resources.displayMetrics.density)!!
        val bottom = editText.layout.height + editText.totalPaddingTop + 50f
        editText.touch(MotionEvent.ACTION_DOWN, grip.centerX(), grip.centerY())
        editText.touch(MotionEvent.ACTION_MOVE, grip.centerX(), bottom)
        editText.touch(MotionEvent.ACTION_UP, grip.centerX(), bottom)
        assertEquals("<p>第一行</p><p>第二行</p><p><img src=\"/none/a.png\"></p>", html)
        assertSame(image, holder.controller!!.selectedImageSpan)
        // its bottom-right corner resizes it: 40px narrower at scale 1
        val moved = RichTextHelper.getSpanBounds(editText, image)!!
        editText.touch(MotionEvent.ACTION_DOWN, moved.right - 1f, moved.bottom - 1f)
        editText.touch(MotionEvent.ACTION_MOVE, moved.right - 41f, moved.bottom - 1f)
        editText.touch(MotionEvent.ACTION_UP, moved.right - 41f, moved.bottom - 1f)
        val width = (moved.width() - 40f).toInt()
        assertEquals("<p>第一行</p><p>第二行</p><p><img src=\"/none/a.png\" style=\"width:${width}px\"></p>", html)
        // from the last block back to the top: the break before it goes with it
        val last = RichTextHelper.getSpanBounds(editText, holder.controller!!.selectedImageSpan!!)!!
        val lastGrip = RichTextHelper.computeHandleRect(last, editText.resources.displayMetrics.density)!!
        editText.touch(MotionEvent.ACTION_DOWN, lastGrip.centerX(), lastGrip.centerY())
        editText.touch(MotionEvent.ACTION_MOVE, lastGrip.centerX(), 0f)
        editText.touch(MotionEvent.ACTION_UP, lastGrip.centerX(), 0f)
        assertEquals("<p><img src=\"/none/a.png\" style=\"width:${width}px\"></p><p>第一行</p><p>第二行</p>", html)
        assertEquals("\uFFFC\n第一行\n第二行", editText.text.toString())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun onATwoTimesScreenAnImageFollowsTheFingerAsItIsResized() {
        // the form's RichTextField makes the editor; laid out in a window of its own (the stand-in lays out no views)
        var html = ""
        var controller: RichTextEditor? = null
        val form = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        form.setContent { RichTextField("<p><img src=\"/none/a.png\" style=\"width:100px\"></p>", { html = it }, onReady = { controller = it }) }
        val editText = controller!!.editor as RichEditText
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(editText)
        // its corner dragged 40px (20dp at 2x) in: the 100dp image becomes 80dp wide
        editText.resizeLoadedImage(-40f)
        assertEquals("<p><img src=\"/none/a.png\" style=\"width:80px\"></p>", html)
    }

    @Test
    fun aResizedPictureKeepsItsShape() {
        val (editText, holder) = editor("<p><img src=\"/none/a.png\"></p>") {}
        // its corner dragged 100px out: wider, and taller as its picture is
        val (picture, bounds) = editText.resizeLoadedImage(100f)
        val resized = holder.controller!!.selectedImageSpan!!
        assertEquals(bounds.width() + 100f, resized.width, 0.5f)
        assertEquals(resized.width * picture.height / picture.width, resized.height, 0.5f)
    }

    @Test
    fun anInlineFormulaReachesBelowTheBaselineAsTheDetailShowsIt() {
        val (editText, _) = editor("<p>植树 \$x_1\$ 棵</p>") {}
        // x_1's subscript hangs below the line, as the detail's text-style formula draws it
        val formula = editText.text!!.getSpans(0, editText.length(), LatexSpan::class.java).single()
        val metrics = android.graphics.Paint.FontMetricsInt()
        formula.getSize(editText.paint, editText.text, 3, 4, metrics)
        assertTrue("descent ${metrics.descent}", metrics.descent > 0)
    }

    @Test
    fun undoAfterUppercaseGivesTheSelectionBackAsItWas() {
        var html = ""
        val (editText, holder) = editor("<p>abc植树</p>") { html = it }
        val controller = holder.controller!!
        // 全部大写 on the selection, then 撤销, as the format panel and the toolbar run them
        editText.setSelection(0, 3)
        controller.runFormatCommand(EditorCommand.Uppercase)
        assertEquals("<p>ABC植树</p>", html)
        controller.runEditAction(InputFilterAdapter(controller, 0) as (Editable, Int) -> Int?)
        assertEquals("<p>abc植树</p>", html)
    }

    @Test
    fun theFormatPanelShowsSuperscriptOnAnUpperSelection() {
        var html = ""
        val (editText, holder) = editor("<p>x2</p>") { html = it }
        val controller = holder.controller!!
        // 上标 on the 2, as the format panel runs it: the panel's 上标 is lit for it
        editText.setSelection(1, 2)
        controller.runFormatCommand(EditorCommand.ToggleSuperscript)
        assertEquals("<p>x<sup>2</sup></p>", html)
        assertTrue(controller.getCurrentStyle().superscript)
    }

    @Test
    fun aColourChosenAtTheCaretIsTheOneThePanelShowsChosen() {
        val (editText, holder) = editor("<p>植树</p>") {}
        val controller = holder.controller!!
        // 红 at the caret, as the format panel's 文字 row runs it: the text typed next is red, and so is the row's choice
        editText.setSelection(2)
        controller.runFormatCommand(EditorCommand.SetTextColor(Color.Red))
        assertEquals(Color.Red, controller.getCurrentStyle().textColor)
    }

    @Test
    fun afterUndoThePanelNoLongerShowsBoldChosenAtTheCaret() {
        var html = ""
        var panel = RichSelectionStyle()
        val (editText, holder) = editor("<p>植树</p>", { panel = it }) { html = it }
        val controller = holder.controller!!
        // 问题 typed, 加粗 at the caret (lit), then 撤销: the bold chosen is dropped, so the panel shows it off
        editText.text!!.insert(2, "问题")
        controller.runFormatCommand(EditorCommand.ToggleBold)
        assertTrue(panel.bold)
        controller.runEditAction(InputFilterAdapter(controller, 0) as (Editable, Int) -> Int?)
        assertTrue(!panel.bold)
        editText.text!!.insert(2, "的")
        assertEquals("<p>植树的</p>", html)
    }

    @Test
    fun undoAfterAWordComposedByTheKeyboardTakesTheWordBack() {
        var html = ""
        val (editText, holder) = editor("<p>植树</p>") { html = it }
        editText.setSelection(2)
        // the keyboard composes hello a letter at a time, then commits it; 撤销 takes the word back, not its last letter
        val ime = editText.onCreateInputConnection(android.view.inputmethod.EditorInfo())!!
        for (composing in listOf("h", "he", "hel", "hell")) ime.setComposingText(composing, 1)
        ime.commitText("hello", 1)
        holder.controller!!.runEditAction(InputFilterAdapter(holder.controller!!, 0) as (Editable, Int) -> Int?)
        assertEquals("<p>植树</p>", html)
    }

    @Test
    fun textPastedOverASelectedPictureTakesItsPlace() {
        var html = ""
        val (editText, _) = editor("<p><img src=\"/none/a.png\"></p>") { html = it }
        // 全选, then 粘贴: the picture goes, the pasted text shows in its place
        editText.selectAll()
        val clipboard = editText.context.getSystemService(android.content.ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("题目", "植树问题"))
        assertTrue(editText.onTextContextMenuItem(android.R.id.paste))
        assertEquals("<p>植树问题</p>", html)
        assertEquals(0, editText.text!!.getSpans(0, editText.length(), ObjectSpan::class.java).size)
    }

    @Test
    fun aFormulaPastedWithItsDollarSignsIsStillThereWhenTheQuestionIsEdited() {
        val view = openForm("13800000022")
        assertTrue(view.typeText("输入题目", "求"))
        assertTrue(view.clickText("公式"))
        assertTrue(view.typeText("LaTeX", "\$x+1\$"))
        assertTrue(view.clickText("插入"))
        view.savedQuestion()
        assertTrue(view.clickText("x+1"))
        view.waitFor("错题详情")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.dump(), view.waitFor("保存").contains("placeholder=\"输入题目\" value=\"\uFFFC求\""))
    }

    @Test
    fun textTypedBeforeAPdfStaysBeforeItWhenOpenedAgain() {
        var html = ""
        val (editText, _) = editor("<p><a data-pdf href=\"https://e.x/a.pdf\">讲义</a></p>") { html = it }
        // 见 typed before the PDF: opened again, it still comes first
        editText.text!!.insert(0, "见")
        val (reopened, _) = editor(html) {}
        assertTrue(reopened.text.toString(), reopened.text.toString().startsWith("见"))
    }

    @Test
    fun aPdfFollowedByTextGainsNoEmptyLineWhenEditedAndOpenedAgain() {
        var html = ""
        val (editText, _) = editor("<p><a data-pdf href=\"https://e.x/a.pdf\">讲义</a></p><p>见</p>") { html = it }
        // 第 3 页 typed after 见: opened again, the text still follows the PDF on the next line
        editText.text!!.append("第 3 页")
        val (reopened, _) = editor(html) {}
        assertEquals("\uFFFC\n见第 3 页", reopened.text.toString())
    }

    @Test
    fun aFormulaAfterABackslashIsStillAFormulaWhenOpenedAgain() {
        var html = ""
        val (editText, holder) = editor("") { html = it }
        // A\ typed (a set difference), then a formula put in after it
        editText.text!!.insert(0, "A\\")
        holder.controller!!.insertObject(LatexSpan(17f, Color.Black.value, "B", true))
        val (reopened, _) = editor(html) {}
        assertEquals("A\\\uFFFC", reopened.text.toString())
    }

    @Test
    fun aLineCentredAfterALineBreakIsSavedCentred() {
        var html = ""
        val (editText, holder) = editor("<p>植树</p>") { html = it }
        val controller = holder.controller!!
        // 换行 after 植树, 问题 typed on the new line, then 居中 there: the paragraph of both is centred
        editText.setSelection(2)
        controller.applyCommand(NewLineCommand)
        editText.text!!.insert(3, "问题")
        controller.runStyleKind(StyleKind.ALIGN_CENTER)
        assertEquals("<p style=\"text-align:center\">植树<br>问题</p>", html)
    }

    @Test
    fun aListTurnedOffOnOneOfTheLinesItWasMadeOnKeepsTheOthers() {
        var html = ""
        val (editText, holder) = editor("<p>甲</p><p>乙</p><p>丙</p>") { html = it }
        val controller = holder.controller!!
        // 无序列表 on the three lines selected, then again with the caret on 乙: only 乙 leaves the list
        editText.setSelection(0, editText.length())
        controller.runStyleKind(StyleKind.BULLET)
        editText.setSelection(3)
        controller.runStyleKind(StyleKind.BULLET)
        assertEquals("<ul><li>甲</li></ul><p>乙</p><ul><li>丙</li></ul>", html)
    }

    @Test
    fun anAlignmentChangedOnOneOfTheLinesItWasSetOnKeepsTheOthers() {
        var html = ""
        val (editText, holder) = editor("<p>甲</p><p>乙</p>") { html = it }
        val controller = holder.controller!!
        // 居中 on both lines selected, then 左对齐 with the caret on 甲: 乙 stays centred
        editText.setSelection(0, editText.length())
        controller.runStyleKind(StyleKind.ALIGN_CENTER)
        editText.setSelection(0)
        controller.runStyleKind(StyleKind.ALIGN_START)
        assertEquals("<p>甲</p><p style=\"text-align:center\">乙</p>", html)
    }

    @Test
    fun aFormulaPutInANewListItemGoesInThatItem() {
        var html = ""
        val (editText, holder) = editor("<ul><li>甲</li></ul>") { html = it }
        // 回车 at the end of the item starts the next one; a formula put in there is that item
        editText.setSelection(1)
        editText.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        holder.controller!!.insertObject(LatexSpan(17f, Color.Black.value, "x", true))
        assertEquals("<ul><li>甲</li><li>\$x\$</li></ul>", html)
    }

    @Test
    fun enterOnAWordSelectedInAListItemPutsTheBreakInItsPlace() {
        var html = ""
        val (editText, _) = editor("<ul><li>甲乙丙</li></ul>") { html = it }
        // 乙 selected, then 回车: 乙 goes, 丙 starts the next item
        editText.setSelection(1, 2)
        editText.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        assertEquals("<ul><li>甲</li><li>丙</li></ul>", html)
    }

    @Test
    fun enterAfterAListItemBegunWithALineBreakStartsTheNextItem() {
        var html = ""
        val (editText, holder) = editor("<ul><li>甲</li></ul>") { html = it }
        // 换行 before 甲 (a blank line at the item's top), then 回车 after 甲: the next item starts, this one stays in the list
        editText.setSelection(0)
        holder.controller!!.applyCommand(NewLineCommand)
        editText.setSelection(editText.length())
        editText.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        assertEquals("<ul><li><br>甲</li><li></li></ul>", html)
    }

    @Test
    fun boldChosenAtTheCaretHoldsForTextTypedInTwoGoes() {
        var html = ""
        val (editText, holder) = editor("") { html = it }
        // 加粗, then 植树 and 问题 put in one after the other (two words of the keyboard): both are bold
        holder.controller!!.runStyleKind(StyleKind.BOLD)
        editText.text!!.insert(0, "植树")
        editText.text!!.insert(2, "问题")
        assertEquals("<p><b>植树问题</b></p>", html)
    }

    @Test
    fun boldTurnedOffAtTheEndOfBoldTextLeavesTheTextTypedNextPlain() {
        var html = ""
        val (editText, holder) = editor("") { html = it }
        // 加粗, 植树 typed, 加粗 again at its end, then 问题 typed: 问题 is plain
        holder.controller!!.runStyleKind(StyleKind.BOLD)
        editText.text!!.insert(0, "植树")
        holder.controller!!.runStyleKind(StyleKind.BOLD)
        editText.text!!.insert(2, "问题")
        assertEquals("<p><b>植树</b>问题</p>", html)
    }

    @Test
    fun boldChosenAtTheVeryStartOfBoldTextHoldsForTheTextTypedThere() {
        var html = ""
        val (editText, holder) = editor("<p><b>植树</b></p>") { html = it }
        // the caret before 植树, 加粗, then 大 typed: 大 is bold as well
        editText.setSelection(0)
        holder.controller!!.runStyleKind(StyleKind.BOLD)
        editText.text!!.insert(0, "大")
        assertEquals("<p><b>大</b><b>植树</b></p>", html)
    }
}
