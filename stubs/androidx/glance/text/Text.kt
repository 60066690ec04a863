// Stand-in for Jetpack Glance's text (androidx.glance.text): a Text node of the stand-in Compose runtime
// carrying its style (see androidx/glance/Glance.kt).
package androidx.glance.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

@JvmInline
value class FontWeight(val value: Int) {
    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val Bold = FontWeight(700)
    }
}

/**
 * This holds only colour, size and weight. Glance's TextStyle also has font style, alignment,
 * decoration and font family.
 */
class TextStyle(val color: ColorProvider? = null, val fontSize: TextUnit? = null, val fontWeight: FontWeight? = null)

class GlanceTextStyle(val style: TextStyle, val maxLines: Int)

@Composable
fun Text(text: String, modifier: GlanceModifier = GlanceModifier, style: TextStyle? = null, maxLines: Int = Int.MAX_VALUE) =
    emitNode(currentComposer, "Text", null, {
        it.text = text
        it.modifier = modifier
        it.measurePolicy = GlanceTextStyle(style ?: TextStyle(), maxLines)
    })
