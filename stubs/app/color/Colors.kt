// The minified names (package app.color) under which the code calls Compose UI's colour helpers: the boxed
// Color, ColorKt's Color(argb) and toArgb(); each hands on to the stand-in Compose Color.
package app.color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

typealias ColorValue = Color

object ColorConverter {
    /** Color(argb) as its packed value. */
    @JvmStatic fun toColor(argb: Int): Long = Color(argb).value

    /** toArgb() of a packed colour. */
    @JvmStatic fun toAndroid(color: Long): Int = Color(color).toArgb()
}
