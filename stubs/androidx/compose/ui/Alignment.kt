// Stand-in for Compose UI's Alignment (interface, its Horizontal/Vertical parts, BiasAlignment): values
// that are carried to the nodes, not used for placing. The companion's constants stand under their
// readable and their minified names (s1.b_2.a TopStart ... s1.b_2.o End), as static fields for Java.
package androidx.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset = IntOffset.Zero

    interface Horizontal
    interface Vertical

    companion object {
        @JvmField val a = BiasAlignment(-1f, -1f)
        @JvmField val b = BiasAlignment(0f, -1f)
        @JvmField val c = BiasAlignment(1f, -1f)
        @JvmField val d = BiasAlignment(-1f, 0f)
        @JvmField val e = BiasAlignment(0f, 0f)
        @JvmField val f = BiasAlignment(1f, 0f)
        @JvmField val g = BiasAlignment(-1f, 1f)
        @JvmField val h = BiasAlignment(0f, 1f)
        @JvmField val i = BiasAlignment(1f, 1f)
        @JvmField val j = BiasAlignment.Vertical(-1f)
        @JvmField val k = BiasAlignment.Vertical(0f)
        @JvmField val l = BiasAlignment.Vertical(1f)
        @JvmField val m = BiasAlignment.Horizontal(-1f)
        @JvmField val n = BiasAlignment.Horizontal(0f)
        @JvmField val o = BiasAlignment.Horizontal(1f)

        @JvmField val TopStart = a
        @JvmField val TopCenter = b
        @JvmField val TopEnd = c
        @JvmField val CenterStart = d
        @JvmField val Center = e
        @JvmField val CenterEnd = f
        @JvmField val BottomStart = g
        @JvmField val BottomCenter = h
        @JvmField val BottomEnd = i
        @JvmField val Top = j
        @JvmField val CenterVertically = k
        @JvmField val Bottom = l
        @JvmField val Start = m
        @JvmField val CenterHorizontally = n
        @JvmField val End = o
    }
}

data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    data class Horizontal(val bias: Float) : Alignment.Horizontal
    data class Vertical(val bias: Float) : Alignment.Vertical
}
