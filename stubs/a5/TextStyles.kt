// Minified names (package a5) of the Glance stand-in's text style: h_2 is TextStyle's constructor with its
// defaults mask (a set bit leaves that parameter at its default), c_2 is FontWeight.
package a5

import androidx.compose.ui.unit.TextUnit
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

typealias c_2 = FontWeight

fun h_2(color: ColorProvider?, fontSize: TextUnit?, fontWeight: FontWeight?, defaults: Int) = TextStyle(
    color = if (defaults and 1 != 0) null else color,
    fontSize = if (defaults and 2 != 0) null else fontSize,
    fontWeight = if (defaults and 4 != 0) null else fontWeight
)
