// Minified name (a.a_2) of the R8-merged static helpers through which the decompiled widget code makes its sp
// sizes: h0 is Int.sp as the stand-in Compose's packed TextUnit value.
package a

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

object a_2 {
    @JvmStatic fun h0(value: Int): Long = TextUnit.pack(TextUnitType.Sp.type, value.toFloat())
}
