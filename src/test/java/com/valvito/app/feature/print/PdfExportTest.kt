/*
 * Checks the mistakes list's PDF export, both end to end and in its layout parts. The UI tests
 * seed mistakes on the StandInServer, start MainActivity, choose mistakes in 多选 mode and press 导出
 * PDF. The produced file is read from the ShareContent left in CurrentConfigHolder.state, and
 * pages counts the page objects in it. Other tests call createSection, PrintAssetLoader and
 * PdfExporter directly to check text unescaping, how word-list cards paginate and how a failed
 * write is reported. Each server test clears ApiClient.authToken and stops the server in finally.
 */
package com.valvito.app.feature.print

import android.view.ViewGroup
import android.content.Intent
import api.ApiClient
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.privacy.ConsentManager
import blocks.createSection
import com.valvito.app.app.MainActivity
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.signIn
import androidx.compose.ui.platform.ComposeView
import app.resources.CurrentConfigHolder
import app.share.File
import app.share.ShareContent
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The print bar's PDF export from the app's start: the chosen mistakes laid out on A4 pages, N to a page, offered in the share sheet. */
@RunWith(RobolectricTestRunner::class)
class PdfExportTest {
    @Test
    fun chosenMistakesExportAsOnePagePerGroupOfNAndAreOfferedForSharing() {
        StandInServer.start()
        try {
            ConsentManager(RuntimeEnvironment.getApplication()).accept()
            signIn("13800000131")
            runBlocking {
                val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
                // The repository is loaded for the child before createMistake. Each MistakeInput
                // leaves everything empty or null except the subject, the question HTML and one
                // true flag.
                val repo = MistakeRepository().apply { load(children.currentChild!!.id, false) }
                for (n in 1..3) repo.createMistake("sub-math", MistakeInput("sub-math", "", "<p>第${n}道</p>", "", "", emptyList(),
                    emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            // Cleared after the activity is up, so a value set later can only come from this
            // test's export.
            CurrentConfigHolder.state.value = null
            assertTrue(view.clickText("错题"))
            view.waitFor("第3道")
            assertTrue(view.clickText("多选"))
            // nothing chosen yet: exporting does nothing
            assertTrue(view.waitFor("勾选要打印的错题").contains("每页 2 题"))
            view.clickText("导出 PDF")
            view.awaitIdle()
            // With nothing chosen, the export leaves no share content behind.
            assertNull(CurrentConfigHolder.state.value)

            assertTrue(view.clickText("全选"))
            assertTrue(view.dump(), view.dump().contains("已选 3 道"))
            assertTrue(view.clickText("导出 PDF"))
            val sheet = view.waitFor("分享到")
            val pdf = ((CurrentConfigHolder.state.value as ShareContent).payload as File).bytes
            // Three chosen mistakes at two to a page: ceil(3 / 2) = 2 pages.
            assertEquals(2, pages(pdf))
            // the share sheet: 更多 hands the PDF to the system chooser and closes
            assertTrue(sheet, sheet.contains("PDF 可发给微信好友"))
            assertTrue(view.clickText("更多"))
            var chooser: Intent? = null
            val deadline = System.currentTimeMillis() + 5000
            // Polls for up to 5 s, because the chooser is only recorded after further idling.
            while (chooser == null && System.currentTimeMillis() < deadline) { view.awaitIdle(); chooser = shadowOf(activity).nextStartedActivity }
            // The chooser wraps the real share intent in EXTRA_INTENT, which is where the PDF type
            // is checked.
            val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("application/pdf", shared.type)
            assertTrue(!view.dump().contains("分享到"))
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    @Test
    fun theChosenMistakesPerPageIsKeptForTheNextStartOfTheApp() {
        StandInServer.start()
        try {
            ConsentManager(RuntimeEnvironment.getApplication()).accept()
            signIn("13800000132")
            runBlocking {
                val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
                MistakeRepository().apply { load(children.currentChild!!.id, false) }.createMistake("sub-math", MistakeInput("sub-math",
                    "", "<p>第1道</p>", "", "", emptyList(), emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            }
            // A local helper that starts a fresh MainActivity on each call and opens the mistakes
            // list's print bar.
            fun printBar(): ComposeView {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
                view.awaitIdle()
                assertTrue(view.clickText("错题"))
                view.waitFor("第1道")
                assertTrue(view.clickText("多选"))
                view.waitFor("勾选要打印的错题")
                return view
            }
            val view = printBar()
            assertTrue(view.clickText("每页 2 题"))
            assertTrue(view.clickText("5"))
            assertTrue(view.dump(), view.dump().contains("每页 5 题"))
            // the app started again: the print bar offers the count chosen last
            ApiClient.authToken = null
            val again = printBar()
            assertTrue(again.dump(), again.dump().contains("每页 5 题"))
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    @Test
    fun aQuestionsParagraphsPrintALineEach() {
        StandInServer.start()
        try {
            ConsentManager(RuntimeEnvironment.getApplication()).accept()
            signIn("13800000133")
            // a question of 60 paragraphs: a line each, it takes more than its one page
            val question = (1..60).joinToString("") { "<p>第 $it 步</p>" }
            runBlocking {
                val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
                MistakeRepository().apply { load(children.currentChild!!.id, false) }.createMistake("sub-math", MistakeInput("sub-math",
                    "", question, "", "", emptyList(), emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            CurrentConfigHolder.state.value = null
            assertTrue(view.clickText("错题"))
            view.waitFor("第 1 步")
            assertTrue(view.clickText("多选"))
            assertTrue(view.clickText("全选"))
            assertTrue(view.clickText("导出 PDF"))
            view.waitFor("分享到")
            // A single question of 60 one-line paragraphs is expected to overflow onto a second
            // page.
            assertTrue(pages(((CurrentConfigHolder.state.value as ShareContent).payload as File).bytes) > 1)
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    @Test
    fun aTypedDollarSignPrintsAsTyped() {
        // the editor saves a typed $ as \$ (so that it starts no formula): the question's print shows it as typed
        val blocks = mutableListOf<PrintBlock>().apply { createSection(null, "<p>一支笔 \\$5</p>", assets = PrintAssets.EMPTY) }
        assertEquals("一支笔 $5", (blocks.single() as TextBlock).layout.text.toString())
    }

    @Test
    fun aTypedEntityPrintsAsTyped() {
        // the editor saves a typed &lt; as &amp;lt;: the print shows it as typed, as the list's line does
        val blocks = mutableListOf<PrintBlock>().apply { createSection(null, "<p>&amp;lt; 读作小于</p>", assets = PrintAssets.EMPTY) }
        assertEquals("&lt; 读作小于", (blocks.single() as TextBlock).layout.text.toString())
    }

    @Test
    fun aPictureIsPrintedOnlyWithTheQuestionThatShowsIt() {
        StandInServer.start()
        try {
            ConsentManager(RuntimeEnvironment.getApplication()).accept()
            signIn("13800000134")
            // two pictures a page tall whose addresses share a beginning, as the server's uploads f1 and f10 do
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(500, 700, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            for (id in listOf("f1", "f10")) StandInServer.store.files[id] = "image/png" to png
            runBlocking {
                val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
                val repo = MistakeRepository().apply { load(children.currentChild!!.id, false) }
                // Each question holds its label and an img pointing at its own file, so the
                // address of f10 begins with that of f1.
                for (id in listOf("f1", "f10")) repo.createMistake("sub-math", MistakeInput("sub-math", "", "<p>图 $id</p><p><img src=\"${StandInServer.store.baseUrl}/files/$id\"></p>",
                    "", "", emptyList(), emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            CurrentConfigHolder.state.value = null
            assertTrue(view.clickText("错题"))
            view.waitFor("图 f10")
            assertTrue(view.clickText("多选"))
            assertTrue(view.clickText("全选"))
            assertTrue(view.clickText("导出 PDF"))
            view.waitFor("分享到")
            // each question on a page, its picture on the next: f1 is not printed again under the question of f10
            assertEquals(4, pages(((CurrentConfigHolder.state.value as ShareContent).payload as File).bytes))
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    /**
     * Idles at least once, then until the text appears or 5 s have passed, and returns the last
     * dump either way.
     */
    private fun ComposeView.waitFor(text: String): String {
        val deadline = System.currentTimeMillis() + 5000
        do awaitIdle() while (!dump().contains(text) && System.currentTimeMillis() < deadline)
        return dump()
    }

    @Test
    fun aWordListCardPrintsItsItemsTwoToARowOverAsManyPagesAsTheyNeed() {
        val context = RuntimeEnvironment.getApplication()
        fun card(n: Int) = MemoryCard(id = "c$n", childId = "c", cardType = "word",
            items = (1..n).map { MemoryCardItem(id = "i$it", front = "词语$it", back = "释义$it") })
        // 6 items at two to a row make 3 rows, which fit on one page.
        assertEquals(1, pages(runBlocking { PrintAssetLoader.loadAssets(context, card(6)) }))
        // 59 items fill the same 30 rows as 60, the last row with its left item only
        val long = pages(runBlocking { PrintAssetLoader.loadAssets(context, card(60)) })
        assertTrue(long > 1)
        // ceil(59 / 2) = 30 rows, the same as 60 / 2, so the page counts must match.
        assertEquals(long, pages(runBlocking { PrintAssetLoader.loadAssets(context, card(59)) }))
    }

    /**
     * Counts /Type /Page objects, and the lookahead skips /Type /Pages. ISO-8859-1 maps every byte
     * to one char, so the binary PDF decodes without loss.
     */
    private fun pages(pdf: ByteArray) = Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count()

    @Test
    fun anExportThatFailsIsReportedThroughItsErrorCallback() {
        val errors = ArrayList<String?>()
        runBlocking {
            // The callback collects each failure's message. The runBlocking scope is passed as the
            // exporter's coroutine scope.
            val exporter = PdfExporter(RuntimeEnvironment.getApplication(), this) { errors.add(it.message) }
            // The write block throws at once, so its message should be the one reported error.
            exporter.generate("错题") { throw java.io.IOException("空间不足") }
        }
        assertEquals(listOf("空间不足"), errors)
    }
}
