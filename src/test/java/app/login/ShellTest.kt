/*
 * Drives MainActivity as Android starts it and checks the consent gate and its documents, the
 * bottom tabs and back, the home's add-child entry, pages kept across recreate, the stored theme,
 * and behaviour with StandInServer stopped. launch builds a new activity and returns it with its
 * ComposeView after one idle pass. Tests that recreate keep the ActivityController instead and
 * read the view through a lambda, because recreation installs a new view. Every test accepts
 * consent through ConsentManager before launching, except the three that exercise the gate itself.
 */
package app.login

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import org.robolectric.RuntimeEnvironment
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import server.StandInServer
import testing.signIn
import testing.uncaughtOnMain
import testing.waitFor

/** The app as Android starts it: MainActivity and the shell it shows. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * A getter, so each use reads the application Robolectric currently provides.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        // The token is cleared here because it sits on ApiClient rather than on this test, and
        // signIn in one test must not carry into the next.
        api.ApiClient.authToken = null
        StandInServer.stop()
    }

    /**
     * Each call builds a new activity. Calling launch twice gives two separate activities.
     */
    private fun launch(): Pair<MainActivity, ComposeView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        return activity to view
    }

    @Test
    fun theConsentGateAsksFirstAndDecliningConfirmsBeforeItLetsGo() {
        val (_, view) = launch()
        // Without a stored acceptance, the consent page shows and the tabs do not.
        assertTrue(view.dump(), view.dump().contains("欢迎使用错题管家"))
        assertFalse(view.dump().contains("首页"))
        // Declining does not leave at once. It opens a confirm dialog first.
        assertTrue(view.clickText("暂不同意"))
        assertTrue(view.dump(), view.dump().contains("不同意隐私政策将无法使用错题管家。"))
        // the confirm dialog's own agree button accepts
        assertTrue(view.clickText("同意并开始使用"))
        assertTrue(view.dump(), view.dump().contains("首页") && !view.dump().contains("欢迎使用错题管家"))

        // the record is kept: the next start opens on the tabs
        assertTrue(view.dump(), launch().second.dump().contains("首页"))
    }

    @Test
    fun theConsentLinksOpenTheirDocuments() {
        val (_, view) = launch()
        assertTrue(view.clickText("《用户服务协议》"))
        assertTrue(view.dump(), view.dump().contains("欢迎使用学伴本。注册或使用本应用即表示你已阅读并同意本协议。"))
        assertTrue(view.clickText("关闭"))
        // Closing the agreement must remove its text, here checked on its 服务内容 section.
        assertFalse(view.dump(), view.dump().contains("服务内容"))
        assertTrue(view.clickText("《隐私政策》"))
        assertTrue(view.dump(), view.dump().contains("我们重视你和孩子的个人信息"))
    }

    @Test
    fun declineThenExitFinishesTheActivity() {
        val (activity, view) = launch()
        view.clickText("暂不同意")
        assertTrue(view.clickText("退出"))
        // Only exit from the decline dialog finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachBottomTabIsSelectedByATapAndBackReturnsHome() {
        ConsentManager(context).accept()
        val (activity, view) = launch()
        assertTrue(view.dump(), view.dump().contains("AppIcons.HomeFilled"))
        // For each tab, the filled icon shows it selected and HomeOutlined shows Home deselected.
        for ((label, icon) in listOf("错题" to "Mistakes", "复习" to "Review", "打印" to "Print", "我的" to "Profile")) {
            assertTrue(view.clickText(label))
            assertTrue(view.dump(), view.dump().contains("AppIcons.${icon}Filled") && view.dump().contains("AppIcons.HomeOutlined"))
        }
        // Back from the last tab, 我的, returns to Home rather than finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        assertTrue(view.dump(), view.dump().contains("AppIcons.HomeFilled"))
    }

    @Test
    fun homeShowsTheChildSwitcherOnceAboveItsReminderAction() {
        ConsentManager(context).accept()
        testing.signIn("13800000031")
        val screen = launch().second.dump()
        // Exactly one 添加孩子 text. A second copy would fail the count.
        assertEquals(screen, 1, Regex("Text \"添加孩子\"").findAll(screen).count())
        assertTrue(screen, screen.contains("提醒设置"))
    }

    @Test
    fun aTabLeftByBackFromItsRootShowsItsRootWhenTappedAgain() {
        ConsentManager(context).accept()
        val (activity, view) = launch()
        assertTrue(view.clickText("我的"))
        assertTrue(view.dump(), view.dump().contains("外观、提醒、隐私与更新"))
        // Back leaves the 我的 tab at its root. Tapping it again must show that root, not a blank or
        // stale page.
        activity.onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.dump(), view.dump().contains("外观、提醒、隐私与更新"))
    }

    @Test
    fun theHomeGreetingsAddAChildOpensTheFamilyPage() {
        ConsentManager(context).accept()
        signIn("13800000561")
        val (_, view) = launch()
        // The entry appears only after the signed-in user's children load, so wait before
        // clicking.
        view.waitFor("先添加一个孩子")
        assertTrue(view.clickText("先添加一个孩子"))
        assertTrue(view.waitFor("邀请家人"), view.dump().contains("家庭与孩子"))
    }

    /** A tap on the tab already shown (a reselect) is handled once: a recreate later does not pop the tab's page. */
    @Test
    fun aPageOpenAfterAReselectStaysOpenAfterARecreate() {
        ConsentManager(context).accept()
        signIn("13800000562")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = { controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView }
        view().waitFor("先添加一个孩子")
        // Reselects Home, the tab already shown, before opening the family page from it.
        assertTrue(view().clickText("首页"))
        assertTrue(view().clickText("先添加一个孩子"))
        assertTrue(view().waitFor("家庭与孩子").contains("家庭与孩子"))
        // Recreation must neither replay the reselect nor pop the family page.
        controller.recreate()
        val screen = view().waitFor("家庭与孩子")
        assertTrue(screen, screen.contains("家庭与孩子") && !screen.contains("先添加一个孩子"))
    }

    /** Recreated again while the splash restores the session, the activity keeps what it was given to restore. */
    @Test
    fun aPageOpenInATabStaysOpenAfterASecondRecreateDuringTheSplash() {
        ConsentManager(context).accept()
        signIn("13800000563")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = { controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView }
        view().waitFor("先添加一个孩子")
        assertTrue(view().clickText("先添加一个孩子"))
        assertTrue(view().waitFor("家庭与孩子").contains("家庭与孩子"))
        // the server held, the session is still being restored (the splash) at the second recreate
        synchronized(StandInServer) {
            controller.recreate()
            // Between the two recreates, the splash shows the app name and not the family page.
            assertTrue(view().dump(), view().dump().contains("错题管家") && !view().dump().contains("家庭与孩子"))
            controller.recreate()
        }
        val screen = view().waitFor("家庭与孩子")
        assertTrue(screen, screen.contains("家庭与孩子") && !screen.contains("先添加一个孩子"))
    }

    /** Back in the app while the server is out of reach: the refresh of the signed-in user fails, the session stays. */
    @Test
    fun comingBackWhileTheServerIsOutOfReachKeepsTheSession() {
        ConsentManager(context).accept()
        signIn("13800000564")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.waitFor("先添加一个孩子")
        // an exception no one catches on the main thread ends the app on a phone
        assertEquals(null, uncaughtOnMain {
            StandInServer.stop()
            // The pause and resume cycle refreshes the signed-in user while the server is down. No
            // exception may reach the main thread.
            controller.pause().resume()
            view.awaitIdle()
        })
        // The failed refresh must keep the session, so the signed-in home stays shown.
        assertTrue(view.dump(), view.dump().contains("先添加一个孩子"))
    }

    @Test
    fun anotherChildChosenWhileTheServerIsOutOfReachKeepsTheAppRunning() {
        ConsentManager(context).accept()
        signIn("13800000567")
        runBlocking {
            app.exam.ChildRepository().addChild("小可", "g3", "🐼")
            // a second child of the same family (the free plan would refuse it)
            val table = StandInServer.store.table("children")
            // Copies the only children row under a new id and name. single() throws unless exactly
            // one row exists.
            table["c-second"] = JsonObject(table.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小米")))
        }
        val (_, view) = launch()
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText("小可"))
        // an exception no one catches on the main thread ends the app on a phone
        assertEquals(null, uncaughtOnMain {
            StandInServer.stop()
            // Choosing the second child triggers loads that fail with the server stopped.
            assertTrue(view.dump(), view.clickText("小米"))
            view.awaitIdle()
        })
    }

    @Test
    fun theProfilesCardEntryOpensTheReviewTabEachTime() {
        ConsentManager(context).accept()
        val (_, view) = launch()
        // Two rounds check that the entry still reaches the Review tab after it has been used
        // once.
        for (round in 1..2) {
            assertTrue(view.clickText("我的"))
            assertTrue(view.clickText("字词卡"))
            assertTrue(view.waitFor("一键闪卡"), view.dump().contains("AppIcons.ReviewFilled"))
        }
    }

    @Test
    fun theStoredThemeChoicePicksThePalette() {
        ConsentManager(context).accept()
        // Mode 0 is Context.MODE_PRIVATE. The theme is read from this file's theme_preference key.
        val prefs = context.getSharedPreferences("appearance", 0)
        for ((choice, light) in listOf("dark" to false, "light" to true)) {
            // commit writes synchronously, so the launched activity sees the choice.
            prefs.edit().putString("theme_preference", choice).commit()
            val (activity, _) = launch()
            val bars = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            // The dark choice must give dark-theme status bars, meaning
            // isAppearanceLightStatusBars is false. The light choice must give true.
            assertTrue(choice, bars.isAppearanceLightStatusBars == light)
        }
    }
}
