package app.html

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderHtmlTest {
    @Test
    fun storedHtmlRendersTextAndFormulas() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            RenderHtml("<p>面积 <b>S</b> = \$x^2\$，未闭合 \$y</p><p>\$\$\\frac{a}{b}\$\$</p>", Modifier)
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        val screen = view.dump()
        // the inline formula is drawn in place (□ marks its slot), the unclosed `$` stays text, the display
        // formula is an image and not its source
        assertTrue(screen, screen.contains("Text \"面积 S = □，未闭合 \$y\""))
        assertTrue(screen, !screen.contains("frac"))
    }
}
