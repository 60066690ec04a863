package app.mistake

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import server.now
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.signIn

/** The mistake notebook from the app's start: the Mistakes tab, the form, the detail. */
@RunWith(RobolectricTestRunner::class)
class MistakeNotebookTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** Waits until the screen shows [text] (the loads run on the server's threads). */
    private fun ComposeView.waitFor(text: String): String {
        val deadline = System.currentTimeMillis() + 5000
        do awaitIdle() while (!dump().contains(text) && System.currentTimeMillis() < deadline)
        return dump()
    }

    @Test
    fun aMistakeIsAddedWithItsQuestionOpenedAndDeleted() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn("13800000009")
        runBlocking { ChildRepository().addChild("小可", "g3", "🐼") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("错题"))
        val root = view.waitFor("本科目暂无错题")
        assertTrue(root, root.contains("错题本") && root.contains("还没有错题"))

        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        // saving with no question is refused with the form's message
        assertTrue(view.clickText("保存"))
        assertTrue(view.dump(), view.dump().contains("题目至少要有一张照片或一段文字"))
        assertTrue(StandInServer.store.table("mistakes").isEmpty())

        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "植树问题"))
        assertTrue(view.clickText("保存"))
        val list = view.waitFor("1 道错题未掌握")
        assertEquals(1, StandInServer.store.table("mistakes").size)
        assertTrue(list, list.contains("1 道错题未掌握"))

        assertTrue(view.clickText("植树问题"))
        assertTrue(view.waitFor("错题详情").contains("未掌握"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("确认删除"))
        assertTrue(view.waitFor("还没有错题").contains("还没有错题"))
        assertTrue(StandInServer.store.table("mistakes").isEmpty())
    }

    @Test
    fun todaysReviewRatesTheDueMistakeAndShowsTheSummary() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn("13800000008")
        val id = runBlocking {
            val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
            val repo = MistakeRepository().apply { load(children.currentChild!!.id, false) }
            repo.createMistake("sub-math", MistakeInput("sub-math", "", "<p>鸡兔同笼</p>", "23 只鸡", "", emptyList(), emptyList(),
                emptyList(), emptyList(), true, emptyList(), null, null, null)).id
        }
        // a day has passed: its first review is due now
        val table = StandInServer.store.table("mistakes")
        table[id] = JsonObject(table[id]!! + ("nextReviewAt" to JsonPrimitive(now().toString())))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        assertTrue(view.waitFor("还剩 1 道").contains("鸡兔同笼"))
        assertTrue(view.clickText("看答案"))
        assertTrue(view.dump().contains("23 只鸡"))
        assertTrue(view.clickText("记住"))
        assertTrue(view.waitFor("本次复习 1 道").contains("今天的错题复习完成了"))
        val deadline = System.currentTimeMillis() + 5000
        while (table[id]!!["reviewCount"].toString() != "1" && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertEquals("1", table[id]!!["reviewCount"].toString())
    }
}
