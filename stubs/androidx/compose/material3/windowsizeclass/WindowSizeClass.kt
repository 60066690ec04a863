// Stand-in for material3's window size classes (androidx.compose.material3.windowsizeclass): the width and
// height classes with their breakpoints, as MainActivityContent computes them from the window's size.
// Minified names: a1.b_2 WindowWidthSizeClass (b the supported classes, c them in breakpoint order,
// largest first), a1.a_2 WindowHeightSizeClass (the same; its value is read as a_5).
package androidx.compose.material3.windowsizeclass

@JvmInline
value class WindowWidthSizeClass(val a: Int) {
    val value: Int get() = a

    companion object {
        val Compact = WindowWidthSizeClass(0)
        val Medium = WindowWidthSizeClass(1)
        val Expanded = WindowWidthSizeClass(2)

        @JvmField val b: Set<WindowWidthSizeClass> = setOf(Compact, Medium, Expanded)
        @JvmField val c: List<WindowWidthSizeClass> = listOf(Expanded, Medium, Compact)

        /** The least width (Dp) of a class: 0, 600, 840. */
        @JvmStatic fun breakpoint(value: Int): Float = when (value) { 2 -> 840f; 1 -> 600f; else -> 0f }
    }
}

@JvmInline
value class WindowHeightSizeClass(val a_5: Int) {
    val value: Int get() = a_5

    companion object {
        val Compact = WindowHeightSizeClass(0)
        val Medium = WindowHeightSizeClass(1)
        val Expanded = WindowHeightSizeClass(2)

        @JvmField val b: Set<WindowHeightSizeClass> = setOf(Compact, Medium, Expanded)
        @JvmField val c: List<WindowHeightSizeClass> = listOf(Expanded, Medium, Compact)

        /** The least height (Dp) of a class: 0, 480, 900. */
        @JvmStatic fun breakpoint(value: Int): Float = when (value) { 2 -> 900f; 1 -> 480f; else -> 0f }
    }
}
