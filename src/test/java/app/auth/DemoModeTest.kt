/*
 * Launches the whole app under Robolectric while signed out, against StandInServer, and drives the
 * Compose tree by clicking visible texts. Consent is accepted before each launch, and demoMode is
 * reset afterwards. Each test checks that demo content is shown and that saving it is refused with
 * the demo message.
 */
package app.auth

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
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
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class DemoModeTest {
    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
    }

    @After
    fun stop() {
        ApiClient.demoMode = false
        StandInServer.stop()
    }

    @Test
    fun signedOutTheAppShowsDemoDataAndSavesNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity's content is a single ComposeView, and the test reads and drives it through
        // awaitIdle, clickText, dump and waitFor.
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        // A signed-out launch must leave ApiClient in demo mode.
        assertTrue(ApiClient.demoMode)
        // rating a demo mistake in today's review stays local, with its toast
        assertTrue(view.clickText("开始复习"))
        // dump() is passed as the assertion message so a failure prints the current tree.
        assertTrue(view.dump(), view.clickText("看答案"))
        assertTrue(view.dump(), view.clickText("记住"))
        assertTrue(view.dump(), view.dump().contains("演示数据不会保存，登录后开始记录"))
        // a write that reaches ApiClient is refused before the server
        val refused = runCatching { runBlocking { ChildRepository().addChild("小可", null, null) } }.exceptionOrNull()
        assertEquals("这是演示数据，登录后就能记录你自己的内容了", refused?.message)
        assertTrue(StandInServer.store.table("children").isEmpty())
        // the profile counts the demo's cards as the Review tab shows them
        activity.onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        val profile = view.dump()
        // The regex needs a count of at least 1 right before the 知识卡 label, so a zero or a missing
        // count fails.
        assertTrue(profile, Regex("Text \"[1-9]\\d*\"\\s+Text \"知识卡\"").containsMatchIn(profile))
    }

    @Test
    fun signedOutAWordBookGroupIsDictatedAndItsSaveRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("复习"))
        assertTrue(view.clickText("词库听写"))
        assertTrue(view.clickText("五年级上册 · 易错字词"))
        // The start button's label carries more text after 开始听写 · , so the full quoted text is cut
        // from the matching dump line and clicked as shown.
        val start = view.waitFor("开始听写 · ").lines().first { "开始听写 · " in it }.substringAfter('"').substringBefore('"')
        assertTrue(view.clickText(start))
        assertTrue(view.clickText("写完了"))
        assertTrue(view.clickText("保存结果"))
        assertTrue(view.waitFor("这是演示数据，登录后就能记录你自己的内容了").contains("这是演示数据，登录后就能记录你自己的内容了"))
    }

    @Test
    fun signedOutTheScoresPageListsTheDemosExams() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        assertTrue(view.waitFor("学科档案"), view.clickText("学科档案"))
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        val scores = view.waitFor("第三单元测验")
        // The demo's exam must be listed, and the prompt to add a child must not appear.
        assertTrue(scores, scores.contains("第三单元测验") && !scores.contains("添加孩子后即可录入和查看成绩"))
    }
}
