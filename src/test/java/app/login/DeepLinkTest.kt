package app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** valvito:// links open their place when the app starts with them and when it is already open. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(context).accept()
    }

    @After
    fun stop() {
        StandInServer.stop()
    }

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    private fun screen(controller: org.robolectric.android.controller.ActivityController<MainActivity>): ComposeView =
        (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }

    @Test
    fun theAppStartedWithALinkOpensItsPlace() {
        for ((uri, shown) in listOf("valvito://knowledge" to "AppIcons.ReviewFilled", "valvito://plans" to "学习规划",
            "valvito://review" to "AppIcons.HomeFilled", "valvito://invite/ABC123" to "家庭邀请")) {
            val dump = screen(Robolectric.buildActivity(MainActivity::class.java, view(uri)).setup()).dump()
            assertTrue(uri + "\n" + dump, dump.contains(shown))
        }
    }

    @Test
    fun aLinkIsOpenedOnceAndNotAgainWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("valvito://invite/ABC123")).setup()
        val invite = screen(controller)
        assertTrue(invite.dump(), invite.dump().contains("家庭邀请"))
        assertTrue(invite.clickText("取消"))
        assertTrue(invite.dump(), !invite.dump().contains("家庭邀请"))
        // turned (the activity is created again from its saved state): the closed invitation stays closed
        controller.recreate()
        val again = screen(controller)
        assertTrue(again.dump(), !again.dump().contains("家庭邀请"))
    }

    @Test
    fun aLinkReachingTheOpenAppSwitchesToItsPlace() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = screen(controller)
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.HomeFilled"))
        controller.newIntent(view("valvito://knowledge"))
        screen.awaitIdle()
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.ReviewFilled"))
        controller.newIntent(view("valvito://capture"))
        screen.awaitIdle()
        assertTrue(screen.dump(), screen.dump().contains("AppIcons.MistakesFilled"))
    }
}
