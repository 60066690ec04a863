// Minified name (y3.c_2) of the R8-merged static helpers through which the decompiled widget code calls the
// Glance stand-in's Text: k is Text(text, modifier, style, maxLines) with the composer, its changed flags and
// the defaults mask (bit 1 the modifier, bit 3 maxLines) that the compiled call passes.
package y3

import androidx.glance.GlanceModifier
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

object c_2 {
    @JvmStatic
    fun k(text: String, modifier: GlanceModifier?, style: TextStyle?, maxLines: Int, composer: b1.o_2, changed: Int, defaults: Int) {
        Text(
            text,
            if (defaults and 2 != 0 || modifier == null) GlanceModifier else modifier,
            style,
            if (defaults and 8 != 0) Int.MAX_VALUE else maxLines
        )
    }
}
