/*
 * Exercises the settings screens for appearance, reminders, feedback, password change and
 * sign-out, hosted in a plain ComponentActivity with the same StandInServer start and stop around
 * each test. show supplies the composition locals the screens read, passing them the test's one
 * AuthStore so a test can sign that store in beforehand and inspect it afterwards. Interaction
 * goes through the Compose node tree with clickText, typeText, dump and awaitIdle, plus clickLast
 * for labels that appear twice. Tests that cross two screens switch between them with a remembered
 * boolean.
 */
package settings

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.auth.AuthStore
import app.login.DialogHost
import app.login.LocalAuthStore
import app.login.LocalConsentManager
import app.login.LocalDialogHost
import app.privacy.ConsentManager
import app.theme.LocalThemeController
import app.theme.ThemeOption
import app.theme.ThemePreferenceLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The same store is passed to LocalAuthStore, so signIn(…, auth) and the assertions see the
     * store the screens use.
     */
    private val auth = AuthStore()

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** A screen hosted in the activity with the locals AppRoot provides. */
    private fun show(content: @Composable () -> Unit): ComposeView {
        // setContent replaces any earlier content, so each call shows only the new screen.
        activity.setContent {
            CompositionLocalProvider(
                LocalAuthStore provides auth, LocalConsentManager provides ConsentManager(activity),
                LocalDialogHost provides DialogHost(), LocalThemeController provides ThemePreferenceLoader(activity),
                content = content,
            )
        }
        // setContent places a ComposeView as the content's first child; the wait lets the first
        // composition finish.
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
    }

    /** Clicks the last clickable node showing [text] (a dialog's button comes after the page's). */
    private fun ComposeView.clickLast(text: String) {
        // Later-composed nodes come last in the walk, which puts a dialog's button after the
        // page's. The text may sit on a non-clickable child, so the loop climbs to the nearest
        // clickable ancestor.
        var node = root.walk().last { it.text == text }
        while (!node.clickable) node = node.parent!!
        node.onClick!!()
        awaitIdle()
    }

    @Test
    fun darkChoiceIsStoredWhereTheThemeReadsIt() {
        val view = show { AppearanceScreen(onBack = {}) }
        assertTrue(view.dump(), view.clickText("深色"))
        // Reads the raw preference file and key; mode 0 is MODE_PRIVATE.
        assertEquals("dark", activity.getSharedPreferences("appearance", 0).getString("theme_preference", null))
        // A new loader reads the same stored value, showing the choice persists beyond the
        // screen's state.
        assertEquals(ThemeOption.Dark, ThemePreferenceLoader(activity).themeState.value)
        assertTrue(view.dump(), view.dump().contains("已选择"))
    }

    @Test
    fun reminderTurnedOnShowsInTheSettingsRow() {
        val view = show {
            val page = remember { mutableStateOf(false) }
            // The settings screen's third callback opens the notifications page.
            if (page.value) app.settings.SettingsNotificationsScreen { page.value = false }
            else SettingsScreen({}, {}, { page.value = true }, {}, {})
        }
        assertTrue(view.dump(), view.dump().contains("到期复习提醒 · 未开启"))
        assertTrue(view.clickText("到期复习提醒"))
        assertTrue(view.clickText("每日复习提醒"))
        // The toggle is persisted to ReviewStore, not just held in screen state.
        assertTrue(app.review.ReviewStore.load(activity).isEnabled)
        assertTrue(view.clickText("返回"))
        // Back to settings, whose row now reflects the stored reminder with its daily time.
        assertTrue(view.dump(), view.dump().contains("每天 19:30 提醒到期复习"))
    }

    @Test
    fun submittedFeedbackShowsInMyFeedback() {
        signIn("13800000001", auth)
        val view = show {
            val history = remember { mutableStateOf(false) }
            if (history.value) MyFeedbackScreen(onBack = {}) else HelpFeedbackScreen(onBack = {}, onOpenMyFeedback = { history.value = true })
        }
        assertTrue(view.clickText("提交反馈"))
        assertTrue(view.typeText("", "错题拍照后分数识别不出来"))
        assertTrue(view.clickText("提交"))
        assertTrue(view.dump(), view.dump().contains("1 条，等待处理中"))
        assertTrue(view.clickText("我的反馈"))
        val shown = view.dump()
        assertTrue(shown, shown.contains("错题拍照后分数识别不出来") && shown.contains("功能建议") && shown.contains("待处理"))
    }

    @Test
    fun feedbackShorterThanFiveOrLongerThan2000CharactersIsRefusedNotKept() {
        signIn("13800000003", auth)
        val view = show { HelpFeedbackScreen(onBack = {}, onOpenMyFeedback = {}) }
        assertTrue(view.clickText("提交反馈"))
        view.typeText("", " 闪退了吗 ")
        assertTrue(view.clickText("提交"))
        assertTrue(view.dump(), view.dump().contains("再多写几个字，我们才好定位问题"))
        // Replaces the previous text; 2001 characters is one over the limit.
        view.typeText(" 闪退了吗 ", "卡".repeat(2001))
        assertTrue(view.clickText("提交"))
        assertTrue(view.dump(), view.dump().contains("内容太长了，精简到 2000 字以内"))
        // Fetches the history from the server; an empty list means neither refused text was
        // stored.
        assertTrue(runBlocking { app.exam.FeedbackViewModel().also { it.loadFeedbacks() }._feedbackHistory.value!!.isEmpty() })
    }

    /** 提交 tapped again while the first submission is still on its way stores the feedback once. */
    @Test
    fun feedbackSubmittedTwiceInARowIsKeptOnce() {
        signIn("13800000005", auth)
        val view = show { HelpFeedbackScreen(onBack = {}, onOpenMyFeedback = {}) }
        assertTrue(view.clickText("提交反馈"))
        assertTrue(view.typeText("", "错题拍照后分数识别不出来"))
        // Taps twice with no wait in between, so the second tap lands while the first submission
        // is pending; a single row in the feedback table means only one was stored.
        var node = view.root.walk().last { it.text == "提交" }
        while (!node.clickable) node = node.parent!!
        node.onClick!!()
        node.onClick!!()
        view.awaitIdle()
        assertEquals(1, StandInServer.store.table("feedback").size)
    }

    @Test
    fun feedbackSentEmptyAsksForMoreWords() {
        signIn("13800000004", auth)
        val view = show { HelpFeedbackScreen(onBack = {}, onOpenMyFeedback = {}) }
        assertTrue(view.clickText("提交反馈"))
        assertTrue(view.clickText("提交"))
        assertTrue(view.dump(), view.dump().contains("再多写几个字，我们才好定位问题"))
    }

    @Test
    fun passwordChangeAndSignOutGoThroughAuthStore() {
        signIn("13800000002", auth)
        var left = false
        val view = show { SettingsScreen({ left = true }, {}, {}, {}, {}) }
        assertTrue(view.clickText("修改密码"))
        // Both fields get the same short value, so only the length rule can reject it.
        view.typeText("新密码", "short")
        view.typeText("确认新密码", "short")
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("新密码至少 8 位"))
        view.typeText("新密码", "abcd1234")
        view.typeText("确认新密码", "abcd1234")
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("密码已更新"))
        assertTrue(runBlocking { auth.hasPassword() })

        assertTrue(view.clickText("退出登录"))
        // The first tap opens a confirmation whose button has the same label; clickLast picks the
        // dialog's.
        view.clickLast("退出登录")
        // Sign-out clears both the store's user and the client's token, then calls the screen's
        // first callback.
        assertNull(auth.currentUser())
        assertNull(ApiClient.authToken)
        assertTrue(left)
    }

    @Test
    fun aPasswordEndingInASpaceIsTakenAsTheOldPassword() {
        // the form keeps a new password as typed, and the password login takes it so
        signIn("13800000004", auth)
        // Sets a password ending in a space straight through AuthStore, with no old password.
        runBlocking { auth.changePassword(null, "abcd1234 ", "") }
        val view = show { SettingsScreen({}, {}, {}, {}, {}) }
        assertTrue(view.clickText("修改密码"))
        // The old password is typed with its trailing space and must be accepted exactly as
        // stored.
        view.typeText("原密码", "abcd1234 ")
        view.typeText("新密码", "efgh5678")
        view.typeText("确认新密码", "efgh5678")
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("密码已更新"))
    }
}
