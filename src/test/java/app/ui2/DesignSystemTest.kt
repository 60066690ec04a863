/*
 * Robolectric tests that render composables into a freshly set-up activity and drive them through
 * the view's dump, click and type helpers. Each test calls show first, then checks either the
 * dumped text or values that the content's callbacks wrote into local variables.
 */
package app.ui2

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {
    /**
     * Builds and sets up a new ComponentActivity on every call, sets the content, then casts the
     * first child of android.R.id.content to a ComposeView. It waits for idle before returning, so
     * the first dump sees composed content.
     */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): ComposeView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
    }

    @Test
    fun paletteFollowsTheDarkOrLightChoice() {
        val view = show {
            var dark by remember { mutableStateOf(false) }
            ThemeColors.ThemedSurface(dark, ComposableLambda(1, true, {
                val colors = appColors()
                val name = if (colors.isDark) "dark" else "light"
                // Compares the background from appColors with the constant palette chosen by the
                // dark flag, so the text ends in true only when the provided palette tracks that
                // flag.
                val same = colors.bg.value == (if (dark) ThemeColors.darkColors else ThemeColors.lightColors).bg
                Text("$name $same", Modifier.clickable { dark = !dark })
            }), currentComposer, 0)
        }
        // Since dark starts false, the first text must read light true.
        assertTrue(view.dump(), view.clickText("light true"))
        // Waiting lets the click's state flip recompose before the second dump, which should then
        // show dark true.
        view.awaitIdle()
        assertEquals("[click] Text \"dark true\"", view.dump().trim())
    }

    @Test
    fun iconCardShowsItsLabelAndRunsItsClick() {
        var clicks = 0
        // SourceLambda replays CardUiKt.IconCard with its captured arguments (defaults: colors from the palette).
        val view = show { SourceLambda(AppIcons.Add, { clicks++ }, null, 0L, 0L, "新建", 0, 28).invoke(currentComposer, 0) }
        assertTrue(view.dump(), view.dump().contains("Icon label=\"新建\""))
        assertTrue(view.clickText("新建"))
        assertEquals(1, clicks)
    }

    @Test
    fun datePickerShowsTheTypedDateAndHandsItOn() {
        var picked: String? = null
        val view = show { CardUiKt.datePickerDialog("考试日期", { picked = it }, {}, "2025-03-20", null, currentComposer, 0, 0) }
        // Replaces the prefilled date with a new one. The later assertion on picked checks that
        // confirming passes on the typed value rather than the initial one.
        assertTrue(view.typeText("2025-03-20", "2025-04-01"))
        assertTrue(view.dump(), view.dump().contains("2025-04-01"))
        assertTrue(view.clickText("确定"))
        assertEquals("2025-04-01", picked)
    }
}
