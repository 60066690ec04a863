// Stand-in for material3's TypographyTokens under its minified name (z0.e0_2): the base style of each
// slot of the type scale (font size and weight), fields a..o in the tokens' alphabetical order
// (BodyLarge .. BodySmall, DisplayLarge .. DisplaySmall, HeadlineLarge .., LabelLarge .., TitleLarge ..).
package z0

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object e0_2 {
    private fun style(size: Float, weight: FontWeight) = TextStyle(fontSize = size.sp, fontWeight = weight)

    @JvmField val a = style(16f, FontWeight.Normal)
    @JvmField val b = style(14f, FontWeight.Normal)
    @JvmField val c = style(12f, FontWeight.Normal)
    @JvmField val d = style(57f, FontWeight.Normal)
    @JvmField val e = style(45f, FontWeight.Normal)
    @JvmField val f = style(36f, FontWeight.Normal)
    @JvmField val g = style(32f, FontWeight.Normal)
    @JvmField val h = style(28f, FontWeight.Normal)
    @JvmField val i = style(24f, FontWeight.Normal)
    @JvmField val j = style(14f, FontWeight.Medium)
    @JvmField val k = style(12f, FontWeight.Medium)
    @JvmField val l = style(11f, FontWeight.Medium)
    @JvmField val m = style(22f, FontWeight.Normal)
    @JvmField val n = style(16f, FontWeight.Medium)
    @JvmField val o = style(14f, FontWeight.Medium)
}
