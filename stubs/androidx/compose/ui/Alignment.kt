// Stand-in for Compose UI's Alignment (interface, its Horizontal/Vertical parts, BiasAlignment): values
// that are carried to the nodes, not used for placing. The companion's constants stand under their
// readable and their minified names (s1.b_2.a TopStart ... s1.b_2.o End).
package androidx.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset = IntOffset.Zero

    interface Horizontal
    interface Vertical

    companion object {
        val a = BiasAlignment(-1f, -1f)
        val b = BiasAlignment(0f, -1f)
        val c = BiasAlignment(1f, -1f)
        val d = BiasAlignment(-1f, 0f)
        val e = BiasAlignment(0f, 0f)
        val f = BiasAlignment(1f, 0f)
        val g = BiasAlignment(-1f, 1f)
        val h = BiasAlignment(0f, 1f)
        val i = BiasAlignment(1f, 1f)
        val j = BiasAlignment.Vertical(-1f)
        val k = BiasAlignment.Vertical(0f)
        val l = BiasAlignment.Vertical(1f)
        val m = BiasAlignment.Horizontal(-1f)
        val n = BiasAlignment.Horizontal(0f)
        val o = BiasAlignment.Horizontal(1f)

        val TopStart get() = a
        val TopCenter get() = b
        val TopEnd get() = c
        val CenterStart get() = d
        val Center get() = e
        val CenterEnd get() = f
        val BottomStart get() = g
        val BottomCenter get() = h
        val BottomEnd get() = i
        val Top get() = j
        val CenterVertically get() = k
        val Bottom get() = l
        val Start get() = m
        val CenterHorizontally get() = n
        val End get() = o
    }
}

data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    data class Horizontal(val bias: Float) : Alignment.Horizontal
    data class Vertical(val bias: Float) : Alignment.Vertical
}
