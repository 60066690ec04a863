package app.review.ui3

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.rememberNavController
import api.ApiClient
import api.JsonValues
import app.auth.AuthStore
import app.exam.ChildRepository
import app.exam.WeakPointRepository
import app.login.DeepLinkViewModel
import app.login.DialogHost
import app.login.HomeTabState
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDeepLinks
import app.login.LocalDialogHost
import app.login.LocalHomeTabState
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class SubjectArchiveTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    @Test
    fun theSubjectShowsItsStatsKeywordsAndExamsAndTakesNewWeakPointsAndAName() {
        val auth = signIn("13800000013")
        val children = ChildRepository()
        val childId = runBlocking {
            children.addChild("小明", "primary_5", null)
            children.loadChildren()
            val id = children.currentChild!!.id
            repeat(2) { i ->
                ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-math",
                    "title" to "第${i}题", "questionText" to "分数加法", "knowledgePoints" to listOf("分数")))
            }
            ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to id, "name" to "月考", "examType" to "monthly",
                "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 86, "fullScore" to 100))))
            id
        }
        val store = WeakPointRepository()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAuthStore provides auth, LocalChildStore provides children, LocalDialogHost provides DialogHost(),
                LocalDeepLinks provides DeepLinkViewModel(), LocalHomeTabState provides HomeTabState()) {
                SubjectArchiveScreen(store, rememberNavController(), "sub-math")
            }
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        waitFor(view) { store.dashboard?.childId == childId }
        val screen = view.dump()
        listOf("学科档案", "数学", "攻克中的薄弱项", "反复做错", "最近一次考试", "86/100", "分数 ×2", "录入两次及以上考试后显示走势")
            .forEach { assertTrue("$it\n$screen", screen.contains(it)) }
        // a harmless mistake: an empty weak point is refused by the server, and the message shows
        view.clickText("添加")
        waitFor(view) { view.dump().contains("缺少 title") }
        assertTrue(view.dump(), view.dump().contains("缺少 title"))
        assertTrue(store.dashboard!!.weakPoints.isEmpty())
        view.typeText("新的薄弱项", "通分")
        view.clickText("添加")
        waitFor(view) { store.dashboard!!.weakPoints.isNotEmpty() }
        assertEquals(listOf("通分"), store.dashboard!!.weakPoints.map { it.title })
        assertTrue(view.clickText("已攻克"))
        waitFor(view) { store.dashboard!!.weakPoints.single().isResolved }
        assertTrue(view.dump(), view.dump().contains("已攻克 1 项：通分"))
        // manage the subject: its new name shows on the tab and the head card
        view.clickText("管理学科")
        view.typeText("学科名称", "代数")
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("代数"))
    }

    private fun waitFor(view: ComposeView, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do view.awaitIdle() while (!done() && System.currentTimeMillis() < deadline)
        view.awaitIdle()
    }
}
