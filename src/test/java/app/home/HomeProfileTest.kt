/*
 * Checks what the home screen and the profile screen (MemoryCardsScreen) show when signed out and
 * when signed in. Each screen is composed in a Robolectric activity, and the test matches text in
 * the ComposeView's dump. StandInServer is started before each test and stopped after it, and
 * ApiClient.authToken is cleared at the same time. Data is seeded through the repositories or
 * written straight into the server's store tables. Then either show or a full MainActivity renders
 * it. Every assertion passes the dump as its message, so a failure prints the whole screen.
 */
package app.home

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.rememberNavController
import api.ApiClient
import app.auth.AuthStore
import app.exam.ChildRepository
import app.exam.MemoryCardStore
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel
import app.login.DeepLinkViewModel
import app.login.DialogHost
import app.login.LocalDeepLinks
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDialogHost
import app.exam.MembershipStore
import app.membership.ui2.MemoryCardsScreen
import app.privacy.ConsentManager
import app.study.isMistakeDue
import com.valvito.app.app.MainActivity
import app.tag.model.DemoData
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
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
import server.now
import testing.signIn
import testing.uncaughtOnMain
import testing.signInThroughDialog
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class HomeProfileTest {
    /**
     * One store and one repository per test instance. show hands them to the screens through
     * LocalAuthStore and LocalChildStore, so a signIn or addChild made on them earlier in the test
     * is what the screen reads.
     */
    private val auth = AuthStore()
    private val children = ChildRepository()

    @Before
    fun start() {
        // Started before anything loads, because the repositories and sign-in helpers used below
        // read from and write to this server.
        StandInServer.start()
    }

    @After
    fun stop() {
        // The token is cleared here because it sits on ApiClient rather than on this test.
        // Otherwise a sign-in in one test would still be set when the next test starts.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** The screen as a tab shows it: inside the locals AppRoot and HomeScaffold provide. */
    private fun show(loaded: () -> Boolean, content: @Composable () -> Unit): String {
        // A bare ComponentActivity composes only the given content. The provider adds the locals
        // the screen expects, with a new DialogHost and DeepLinkViewModel on every call.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAuthStore provides auth, LocalChildStore provides children,
                LocalDialogHost provides DialogHost(), LocalDeepLinks provides DeepLinkViewModel(), content = content)
        }
        // The first child of android.R.id.content is the ComposeView that setContent created. The
        // cast throws if that layout ever differs.
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // the loads run on the server's threads, which awaitIdle does not see: wait until the data is in
        val deadline = System.currentTimeMillis() + 5000
        // awaitIdle runs at least once, then repeats until loaded() is true or 5000 ms have
        // passed. A timeout is not reported here. The dump is returned anyway, and the caller's
        // assertions fail on it.
        do view.awaitIdle() while (!loaded() && System.currentTimeMillis() < deadline)
        // One more idle pass after loaded() turns true. It lets the recomposition caused by the
        // newly arrived data settle before the tree is dumped.
        view.awaitIdle()
        return view.dump()
    }

    private fun home(): String {
        val mistakes = MistakeRepository()
        // mistakes.mistakes being non-null is the readiness signal. If the load never sets it,
        // show waits the full 5 seconds before dumping.
        return show({ mistakes.mistakes != null }) {
            HomeScreen(rememberNavController(), Modifier, mistakes, MemoryCardStore(), StudyPlanViewModel())
        }
    }

    @Test
    fun homeSignedOutShowsTheGreetingTheReviewCardAndTheDemoCounts() {
        // Children are loaded while signed out, so the child store has settled before home()
        // composes. The expected numbers below come from DemoData, not from the server.
        runBlocking { children.loadChildren() }
        val screen = home()
        val demo = DemoData.buildMistakes()
        listOf("你好呀 👋", "登录后开始记录错题", "登录后添加孩子", "今日复习", "开始复习", "记忆卡", "成长").forEach {
            assertTrue(it + "\n" + screen, screen.contains(it))
        }
        // The expected count is computed from DemoData with isMistakeDue. For example, if three
        // demo mistakes are due, the pattern needs Text "3" followed by Text "待复习". \s+ allows
        // only whitespace between the two, so the number must be the dump line directly above the
        // label.
        assertTrue(screen, Regex("Text \"${demo.count { it.isMistakeDue() }}\"\\s+Text \"待复习\"").containsMatchIn(screen))
        assertTrue(screen, Regex("Text \"${demo.count { it.masteryStatus == "mastered" }}\"\\s+Text \"已掌握\"").containsMatchIn(screen))
    }

    @Test
    fun homeSignedInCountsTheMistakeDueToday() {
        signIn("13800000000", auth)
        runBlocking {
            val repo = MistakeRepository()
            val m = aMathMistake(repo)
            // a day has passed: the mistake's first review is due now
            val table = StandInServer.store.table("mistakes")
            // Replaces the stored row with nextReviewAt set to the server's now(), so the next
            // load sees the mistake as due. Adding a pair to the JsonObject yields a plain map,
            // which is wrapped back into a new JsonObject.
            table[m.id] = JsonObject(table[m.id]!! + ("nextReviewAt" to JsonPrimitive(now().toString())))
        }
        val screen = home()
        // The greeting carries the child that aMathMistake added, and the due line counts exactly
        // the one mistake.
        assertTrue(screen, screen.contains("你好，小可 👋") && screen.contains("今天有 1 道待复习") && screen.contains("拍照录一道错题"))
        assertTrue(screen, Regex("Text \"1\"\\s+Text \"待复习\"").containsMatchIn(screen))
    }

    @Test
    fun aMistakeReviewedTodayAndDueAgainCountsOnceInTodaysProgress() {
        signIn("13800000000", auth)
        runBlocking {
            val repo = MistakeRepository()
            val m = aMathMistake(repo)
            // reviewed today, then mastered and switched back (the detail's 已掌握): due again now
            repo.rate(m.id, app.study.AnswerResult.Forgot)
            repo.setMastered(repo.setMastered(repo.getMistake(m.id), true), false)
        }
        val screen = home()
        assertTrue(screen, screen.contains("今天有 1 道待复习") && screen.contains("今日已复习 0/1"))
    }

    @Test
    fun aNarrowHomeListsTheNewestMistakeUnderRecent() {
        signIn("13800000000", auth)
        runBlocking { aMathMistake(MistakeRepository()) }
        val screen = home()
        // [\s\S]* crosses line breaks, so the title may appear anywhere after the 最近 header. It
        // must be on a dump line marked [click].
        assertTrue(screen, Regex("Text \"最近\"[\\s\\S]*\\[click\\] Text \"植树问题\"").containsMatchIn(screen))
    }

    @Test
    fun profileShowsTheSignInEntrySignedOutAndTheAccountSignedIn() {
        // When nobody is signed in, the condition holds at once. show then returns after two idle
        // passes. Signed in, it waits until MembershipStore reports loaded.
        val signedOut = show({ MembershipStore.loaded.value || auth.currentUser == null }) { MemoryCardsScreen(rememberNavController()) }
        assertTrue(signedOut, signedOut.contains("登录 / 注册") && signedOut.contains("登录后多设备同步孩子与错题"))
        assertTrue(signedOut, !signedOut.contains("开通会员"))

        signIn("13800000000", auth)
        val signedIn = show({ MembershipStore.loaded.value || auth.currentUser == null }) { MemoryCardsScreen(rememberNavController()) }
        // The signed-in profile shows the account's name and number, and the sign-in entry is
        // gone.
        assertTrue(signedIn, signedIn.contains("家长0000") && signedIn.contains("13800000000") && !signedIn.contains("登录 / 注册"))
        assertTrue(signedIn, signedIn.contains("开通会员") && signedIn.contains("设置"))
    }

    /** The header bell is an icon described as 通知 (IconCard's contentDescription), not the word beside it. */
    @Test
    fun theProfilesBellIsAnIconDescribedAsNotificationsWithoutTheWordShown() {
        // No sign-in in this test, so show returns as soon as the screen is idle.
        val screen = show({ MembershipStore.loaded.value || auth.currentUser == null }) { MemoryCardsScreen(rememberNavController()) }
        assertTrue(screen, screen.contains("Icon label=\"通知\"") && !screen.contains("Text \"通知\""))
    }

    @Test
    fun signingInOnTheProfileAsAnAccountWithoutAChildShowsItsCountsNotTheDemos() {
        // Consent is accepted first so MainActivity opens on the tabs, where 我的 can be clicked.
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        // waitFor's dump is only the failure message. The click is what is asserted.
        assertTrue(view.waitFor("登录 / 注册"), view.clickText("登录 / 注册"))
        view.signInThroughDialog("13800000001")
        // Waits for a 0 directly above 错题卡, with the label indented two spaces as the dump nests
        // it. Demo data would show other counts here.
        val screen = view.waitFor("Text \"0\"\n  Text \"错题卡\"")
        assertTrue(screen, screen.contains("家长0001") && Regex("Text \"0\"\\s+Text \"字词卡\"").containsMatchIn(screen))
    }

    /** 我的, then 首页 again, shown while the server is out of reach: their card loads fail and the app keeps running. */
    @Test
    fun tabsShownWhileTheServerIsOutOfReachKeepTheAppRunning() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn("13800000565", auth)
        // A child is added so that home shows the named greeting, which is waited for below.
        runBlocking { children.addChild("小可", "g3", "🐼") }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // The greeting confirms the child loaded before the server goes away.
        view.waitFor("你好，小可")
        // an exception no one catches on the main thread ends the app on a phone
        assertEquals(null, uncaughtOnMain {
            // The server is stopped inside uncaughtOnMain, so the loads triggered by the two tab
            // clicks fail. The assertEquals(null, …) requires that no exception reached the main
            // thread.
            StandInServer.stop()
            assertTrue(view.clickText("我的"))
            view.awaitIdle()
            assertTrue(view.dump(), view.dump().contains("家长0565"))
            assertTrue(view.clickText("首页"))
            view.awaitIdle()
        })
        // After the failed loads, home still shows the greeting from the earlier data.
        assertTrue(view.dump(), view.dump().contains("你好，小可"))
    }

    /** The signed-in user's new child 小可 with one maths mistake, made through [repo]. */
    private suspend fun aMathMistake(repo: MistakeRepository): Mistake {
        // Needs a signed-in user. currentChild!! throws if addChild left no current child.
        children.addChild("小可", "g3", "🐼")
        repo.load(children.currentChild!!.childId, false)
        // The title and HTML text are the ones aNarrowHomeListsTheNewestMistakeUnderRecent looks
        // for. The other fields are left empty, null or true.
        return repo.createMistake("sub-math", MistakeInput("sub-math", "植树问题", "<p>植树问题</p>", "", "", emptyList(),
            emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
    }
}
