package app.mindmap

class CenterOffsetFunction(val centerX: Float, val nodeSize: Float, val centerY: Float) : Function1<p3.c_2, p3.j_2> {
    override fun invoke(density: p3.c_2): p3.j_2 {
        // Top-left corner is the centre minus half the node size, e.g. 100 − 40/2 = 80.
        val offsetX = pa.a_2.S(centerX - nodeSize / 2f)
        // A negative y sign-extends, so its mask keeps x intact.
        val offsetY = pa.a_2.S(centerY - nodeSize / 2f)
        // Packs x into the high 32 bits and y into the low 32 bits.
        return p3.j_2((offsetX.toLong() shl 32) or (offsetY.toLong() and 4294967295L))
    }
}
