package app.glance.text

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import app.shortcut.Text

/**
 * Holds one Text call's arguments so that call can run again later, with mask passed as the fourth
 * argument.
 */
class TextContentLambda(private val text: String, private val modifier: GlanceModifier, private val style: TextStyle, private val mask: Int, private val changed: Int, private val defaults: Int) {

    // Runs the Text composable again with the captured arguments.
    @Composable
    operator fun invoke() = Text(text, modifier, style, mask)
}
