package com.valvito.app.feature.print

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.resources.CurrentConfigHolder
import app.share.File
import app.share.ShareContent
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The print bar's PDF export: the chosen mistakes laid out on A4 pages, N to a page, handed to the share sheet. */
@RunWith(RobolectricTestRunner::class)
class PdfExportTest {
    @Test
    fun exportingTheChosenMistakesGivesOnePagePerGroupOfN() {
        val now = Instant.now()
        val mistakes = (1..3).map { Mistake(id = "m$it", childId = "c", subjectId = "math", questionText = "第${it}道：1 + $it = ?", createdAt = now, updatedAt = now) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PrintActionBar(rememberPrintState {}, mistakes, Modifier) }
        val view = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
        CurrentConfigHolder.state.value = null

        // nothing chosen yet: exporting does nothing
        assertTrue(view.dump(), view.dump().contains("勾选要打印的错题") && view.dump().contains("每页 2 题"))
        view.clickText("导出 PDF")
        view.awaitIdle()
        assertNull(CurrentConfigHolder.state.value)

        assertTrue(view.clickText("全选"))
        assertTrue(view.dump(), view.dump().contains("已选 3 道"))
        assertTrue(view.clickText("导出 PDF"))
        view.awaitIdle()
        val pdf = ((CurrentConfigHolder.state.value as ShareContent).payload as File).bytes
        assertEquals(2, pages(pdf))
    }

    @Test
    fun aWordListCardPrintsItsItemsTwoToARowOverAsManyPagesAsTheyNeed() {
        val context = RuntimeEnvironment.getApplication()
        fun card(n: Int) = MemoryCard(id = "c$n", childId = "c", cardType = "word",
            items = (1..n).map { MemoryCardItem(id = "i$it", front = "词语$it", back = "释义$it") })
        assertEquals(1, pages(runBlocking { PrintAssetLoader.loadAssets(context, card(6)) }))
        // 59 items fill the same 30 rows as 60, the last row with its left item only
        val long = pages(runBlocking { PrintAssetLoader.loadAssets(context, card(60)) })
        assertTrue(long > 1)
        assertEquals(long, pages(runBlocking { PrintAssetLoader.loadAssets(context, card(59)) }))
    }

    private fun pages(pdf: ByteArray) = Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count()
}
