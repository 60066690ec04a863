/*
 * Implements a three-argument function object whose kind picks between two displays in one color:
 * kind 0 draws content as a single centred, emphasised label, and any other kind draws a
 * ColoredTag for each string in content, in list order.
 */
package app.ui2

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import app.study.ColoredTag

class TextContentLambda(
    val content: Any?,
    val kind: Int,
    val color: androidx.compose.ui.graphics.Color,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                Text(
                    text = content as String,
                    modifier = Modifier.alpha(if (p1 as Boolean) 0.75f else 1.0f),
                    color = color,
                    textAlign = TextAlign.Center,
                    style = TextStyles.textStyle(16.0f, FontWeights.emphasis)
                )
                return Unit
            }
            else -> {
                for (item in (content as List<String>)) {
                    ColoredTag(color, item)
                }
                return Unit
            }
        }
    }
}
