package app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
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
import testing.waitFor

/** valvito:// links open their place when the app starts with them and when it is already open. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * A getter, so each use reads the application Robolectric currently provides.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
        // Accepted before every test so links act without the consent page in the way.
        // aLinkWaitingBehindTheConsentPageSurvivesARecreate revokes it again.
        ConsentManager(context).accept()
    }

    @After
    fun stop() {
        StandInServer.stop()
    }

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /**
     * Waits for idle before returning. It must be called again after each recreate or newIntent,
     * since the view it finds belongs to the activity current at that moment.
     */
    private fun screen(controller: org.robolectric.android.controller.ActivityController<MainActivity>): ComposeView =
        (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }

    @Test
    fun theAppStartedWithALinkOpensItsPlace() {
        // Each link is paired with its expected marker. For knowledge and review, that marker is
        // the filled icon of the tab the link selects.
        for ((uri, shown) in listOf("valvito://knowledge" to "AppIcons.ReviewFilled", "valvito://plans" to "学习规划",
            "valvito://review" to "AppIcons.HomeFilled", "valvito://invite/ABC123" to "家庭邀请")) {
            // Each link gets a new activity, so each one is handled at start and not left over
            // from the one before.
            val dump = screen(Robolectric.buildActivity(MainActivity::class.java, view(uri)).setup()).dump()
            assertTrue(uri + "\n" + dump, dump.contains(shown))
        }
    }

    @Test
    fun aLinkReachingTheOpenAppSwitchesToItsPlace() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = screen(controller)
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.HomeFilled"))
        // from another tab than Home, the plans open in Home as they do at start
        assertTrue(screen.clickText("我的"))
        // newIntent delivers the link to the running activity instead of creating a new one.
        controller.newIntent(view("valvito://plans"))
        val plans = screen.waitFor("学习规划")
        assertTrue(plans, plans.contains("学习规划"))
        controller.newIntent(view("valvito://knowledge"))
        screen.awaitIdle()
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.ReviewFilled"))
        // No one is signed in here, and capture only selects the Mistakes tab. The next test signs
        // in and expects the form.
        controller.newIntent(view("valvito://capture"))
        screen.awaitIdle()
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.MistakesFilled"))
    }

    @Test
    fun theCaptureLinkOpensTheNewMistakeFormOnceForEachRequest() {
        signIn("13800000049")
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("valvito://capture")).setup()
        // waitFor("保存") waits for the form's save text before its title is checked.
        assertTrue(screen(controller).waitFor("保存").contains("录入错题"))
        controller.get().onBackPressedDispatcher.onBackPressed()
        // present = false waits until the save text is gone, which is back leaving the form.
        val list = screen(controller).waitFor("保存", present = false)
        assertTrue(list, list.contains("错题本"))
        // The same link delivered again must open the form again, once per request.
        controller.newIntent(view("valvito://capture"))
        assertTrue(screen(controller).waitFor("保存").contains("录入错题"))
    }

    @Test
    fun aLinkReachingTheOpenAppShowsItsPlaceOverAPageLeftOpenInItsTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = screen(controller)
        // a card's detail left open on the Review tab: the 记忆卡 shortcut shows the cards
        assertTrue(screen.clickText("复习"))
        // The let throws away waitFor's dump and passes the title, so the click happens only once
        // the card has appeared.
        assertTrue(screen.clickText(screen.waitFor("光的反射定律").let { "光的反射定律" }))
        screen.waitFor("卡片详情")
        controller.newIntent(view("valvito://knowledge"))
        val cards = screen.waitFor("录入记忆卡")
        assertTrue(cards, cards.contains("AppIcons.ReviewFilled") && !cards.contains("卡片详情"))
    }

    @Test
    fun aLinkOpensItsPlaceOnceNotAgainAfterBackAndARecreate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("valvito://plans")).setup()
        val plans = screen(controller).waitFor("学习规划")
        assertTrue(plans, plans.contains("学习规划"))
        // the link again over the plans page: one back leaves them
        controller.newIntent(view("valvito://plans"))
        assertTrue(screen(controller).waitFor("学习规划").contains("学习规划"))
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(screen(controller).waitFor("学习规划", present = false).contains("AppIcons.HomeFilled"))
        // After recreation the plans link must not be replayed, so home stays shown.
        controller.recreate()
        val home = screen(controller).waitFor("学习规划", present = false)
        assertTrue(home, home.contains("AppIcons.HomeFilled") && !home.contains("学习规划"))
        controller.newIntent(view("valvito://invite/ABC123"))
        assertTrue(screen(controller).waitFor("家庭邀请").contains("家庭邀请"))
        assertTrue(screen(controller).clickText("取消"))
        // The invitation was cancelled. A recreate must not bring it back.
        controller.recreate()
        val again = screen(controller).waitFor("家庭邀请", present = false)
        assertTrue(again, !again.contains("家庭邀请"))
    }

    @Test
    fun aLinkWaitingBehindTheConsentPageSurvivesARecreate() {
        // Revoked so the consent page shows and the link has to wait behind it.
        ConsentManager(context).revoke()
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("valvito://knowledge")).setup()
        assertTrue(screen(controller).dump().contains("同意并开始使用"))
        // Recreated while the link is still waiting. Agreeing afterwards must still open the
        // Review tab.
        controller.recreate()
        assertTrue(screen(controller).clickText("同意并开始使用"))
        val review = screen(controller).waitFor("AppIcons.ReviewFilled")
        assertTrue(review, review.contains("AppIcons.ReviewFilled"))
    }

    @Test
    fun theSharedInviteLinkOpensTheInvitationInTheApp() {
        // the family page shares https://app.example/invite/<code>: Android hands it to the app, which shows the invitation
        val link = view("https://app.example/invite/ABC123")
        // resolveActivity checks that the installed intent filters route the https link to
        // MainActivity.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val dump = screen(Robolectric.buildActivity(MainActivity::class.java, link).setup()).dump()
        assertTrue(dump, dump.contains("家庭邀请"))
    }
}
