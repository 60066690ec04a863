// The name (app.ui.color.ColorValue) under which the code calls Compose UI's Color value helpers on a colour
// kept as its packed Long: equality and the readable form, handed on to the stand-in Compose Color.
package app.ui.color

import androidx.compose.ui.graphics.Color

object ColorValue {
    @JvmStatic fun equalsColor(a: Long, b: Long): Boolean = a == b
    @JvmStatic fun toDisplayString(color: Long): String = Color(color).toString()
}
