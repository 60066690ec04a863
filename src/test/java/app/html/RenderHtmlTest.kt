package app.html

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.signIn

/** Stored HTML as the mistake detail shows it. */
@RunWith(RobolectricTestRunner::class)
class RenderHtmlTest {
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
    fun theDetailRendersTextAndFormulasAndLeavesAnUnclosedDollarAsText() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn("13800000014")
        runBlocking {
            val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
            MistakeRepository().apply { load(children.currentChild!!.id, false) }.createMistake("sub-math", MistakeInput("sub-math", "",
                "<p>面积 <b>S</b> = \$x^2\$，未闭合 \$y</p><p>\$\$\\frac{a}{b}\$\$</p>", "", "", emptyList(), emptyList(), emptyList(),
                emptyList(), true, emptyList(), null, null, null))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("错题"))
        val deadline = System.currentTimeMillis() + 5000
        while (!view.dump().contains("面积") && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertTrue(view.dump(), view.clickText("面积"))
        while (!view.dump().contains("错题详情") && System.currentTimeMillis() < deadline) view.awaitIdle()
        val screen = view.dump()
        // the inline formula is drawn in place (□ marks its slot), the unclosed `$` stays text, the display
        // formula is an image and not its source
        assertTrue(screen, screen.contains("Text \"面积 S = □，未闭合 \$y\""))
        assertTrue(screen, !screen.contains("frac"))
    }
}
