// Stand-in for Compose UI's units (androidx.compose.ui.unit): Dp, TextUnit, Density, Constraints, IntOffset,
// IntSize, IntRect, DpSize, LayoutDirection. Plain values, no layout. The minified names (package p3) are
// typealiases of these classes; the static members the decompiled code calls sit on them as well.
@file:OptIn(ExperimentalStdlibApi::class)
@file:JvmName("UnitsKt")

package androidx.compose.ui.unit

import androidx.compose.ui.geometry.Size

@JvmExposeBoxed
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    /** The value, under its minified name. */
    val a: Float get() = value
    operator fun plus(other: Dp) = Dp(value + other.value)
    operator fun minus(other: Dp) = Dp(value - other.value)
    operator fun unaryMinus() = Dp(-value)
    operator fun times(other: Float) = Dp(value * other)
    operator fun times(other: Int) = Dp(value * other)
    operator fun div(other: Float) = Dp(value / other)
    operator fun div(other: Int) = Dp(value / other)
    operator fun div(other: Dp): Float = value / other.value
    override fun compareTo(other: Dp): Int = value.compareTo(other.value)
    /** The boxed class's Comparable bridge, which JvmExposeBoxed leaves out (generic callers such as coerceAtLeast need it). */
    @Suppress("ACCIDENTAL_OVERRIDE")
    fun compareTo(other: Any?): Int = compareTo(other as Dp)
    override fun toString() = "$value.dp"

    companion object {
        val Hairline = Dp(0f)
        val Infinity = Dp(Float.POSITIVE_INFINITY)
        val Unspecified = Dp(Float.NaN)

        /** compareTo on raw values (minified a). */
        @JvmStatic fun a(a: Float, b: Float): Int = a.compareTo(b)
        @JvmStatic fun compare(a: Float, b: Float): Int = a.compareTo(b)
        /** equals on raw values (minified b). */
        @JvmStatic fun b(a: Float, b: Float): Boolean = a == b
        @JvmStatic fun areEqual(a: Float, b: Float): Boolean = a == b
    }
}

val Int.dp: Dp get() = Dp(toFloat())
val Float.dp: Dp get() = Dp(this)
val Double.dp: Dp get() = Dp(toFloat())
operator fun Int.times(other: Dp) = Dp(this * other.value)
operator fun Float.times(other: Dp) = Dp(this * other.value)
fun max(a: Dp, b: Dp): Dp = if (a >= b) a else b
fun min(a: Dp, b: Dp): Dp = if (a <= b) a else b
val Dp.isSpecified: Boolean get() = !value.isNaN()
val Dp.isUnspecified: Boolean get() = value.isNaN()

/** Width and height in Dp, packed as two float bit patterns (width high, height low). */
@JvmExposeBoxed
@JvmInline
value class DpSize(val packed: Long) {
    val width: Dp get() = Dp(Float.fromBits((packed ushr 32).toInt()))
    val height: Dp get() = Dp(Float.fromBits(packed.toInt()))

    companion object {
        val Zero = DpSize(0L)
        val Unspecified = DpSize(pack(Float.NaN, Float.NaN))

        @JvmStatic fun pack(width: Float, height: Float): Long =
            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        /** height of a packed size (minified a). */
        @JvmStatic fun a(packed: Long): Float = Float.fromBits(packed.toInt())
        /** width of a packed size (minified b). */
        @JvmStatic fun b(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
    }
}

fun DpSize(width: Dp, height: Dp) = DpSize(DpSize.pack(width.value, height.value))

/** Sp/Em values packed as the unit type (bits 32..39) and the float bits (low 32). */
@JvmExposeBoxed
@JvmInline
value class TextUnit(val packed: Long) {
    val type: TextUnitType get() = TextUnitType(packed and 0xff00000000L)
    val value: Float get() = Float.fromBits(packed.toInt())
    val isSp: Boolean get() = type == TextUnitType.Sp
    val isEm: Boolean get() = type == TextUnitType.Em
    val isUnspecified: Boolean get() = type == TextUnitType.Unspecified
    val isSpecified: Boolean get() = !isUnspecified
    operator fun times(other: Float) = TextUnit(pack(type.type, value * other))
    operator fun times(other: Int) = TextUnit(pack(type.type, value * other))
    operator fun div(other: Float) = TextUnit(pack(type.type, value / other))
    override fun toString() = if (isUnspecified) "Unspecified" else if (isSp) "$value.sp" else "$value.em"

    companion object {
        val Unspecified = TextUnit(0L)

        @JvmStatic fun pack(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xffffffffL)
        /** The unit type of a packed value (minified b). */
        @JvmStatic fun b(packed: Long): Long = packed and 0xff00000000L
        /** The number of a packed value (minified c). */
        @JvmStatic fun c(packed: Long): Float = Float.fromBits(packed.toInt())
    }
}

fun TextUnit(value: Float, type: TextUnitType) = TextUnit(TextUnit.pack(type.type, value))

@JvmInline
value class TextUnitType(val type: Long) {
    companion object {
        val Unspecified = TextUnitType(0L)
        val Sp = TextUnitType(0x100000000L)
        val Em = TextUnitType(0x200000000L)

        /** equals on raw values (minified a). */
        @JvmStatic fun a(a: Long, b: Long): Boolean = a == b
    }
}

val Int.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
val Float.sp: TextUnit get() = TextUnit(this, TextUnitType.Sp)
val Double.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
val Int.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)
val Float.em: TextUnit get() = TextUnit(this, TextUnitType.Em)
val Double.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)

enum class LayoutDirection { Ltr, Rtl }

/** Screen density and font scale; converts between Dp, Sp and pixels. Members under minified names too. */
interface Density {
    val density: Float
    val fontScale: Float

    fun Dp.toPx(): Float = value * density
    fun Dp.roundToPx(): Int = Math.round(toPx())
    fun Dp.toSp(): TextUnit = (value / fontScale).sp
    fun Int.toDp(): Dp = Dp(this / density)
    fun Int.toSp(): TextUnit = (this / density / fontScale).sp
    fun Float.toDp(): Dp = Dp(this / density)
    fun TextUnit.toPx(): Float = if (isSp) value * fontScale * density else value * density
    fun TextUnit.toDp(): Dp = Dp(value * fontScale)
    fun TextUnit.roundToPx(): Int = Math.round(toPx())
    fun DpSize.toSize(): Size = Size(width.toPx(), height.toPx())
    fun Size.toDpSize(): DpSize = DpSize(width.toDp(), height.toDp())

    fun a(): Float = density
    fun c0(): Float = fontScale
    fun f0(dp: Float): Float = dp * density
    fun q0(dp: Float): Int = Math.round(dp * density)
    fun W(px: Float): Float = px / density
    fun S(px: Int): Float = px / density
    fun x0(textUnit: Long): Float = TextUnit(textUnit).toPx()
    fun M(dp: Float): Long = TextUnit.pack(TextUnitType.Sp.type, dp / fontScale)
    /** A packed Size in pixels to a packed DpSize. */
    fun o(size: Long): Long = DpSize.pack(Size(size).width / density, Size(size).height / density)
}

fun Density(density: Float, fontScale: Float = 1f): Density = object : Density {
    override val density = density
    override val fontScale = fontScale
}

/** Layout constraints; the stand-in never measures, so these are carried, not enforced. Each side is kept in
 *  16 bits, 0xffff meaning Infinity. */
@JvmExposeBoxed
@JvmInline
value class Constraints(val a: Long) {
    val minWidth: Int get() = side(a, 48)
    val maxWidth: Int get() = side(a, 32)
    val minHeight: Int get() = side(a, 16)
    val maxHeight: Int get() = side(a, 0)
    val hasBoundedWidth: Boolean get() = maxWidth != Infinity
    val hasBoundedHeight: Boolean get() = maxHeight != Infinity
    val hasFixedWidth: Boolean get() = minWidth == maxWidth
    val hasFixedHeight: Boolean get() = minHeight == maxHeight

    /** These constraints grown (or shrunk) by the given amounts. */
    fun offset(horizontal: Int = 0, vertical: Int = 0): Constraints {
        fun add(v: Int, d: Int) = if (v == Infinity) v else (v + d).coerceAtLeast(0)
        return Constraints(add(minWidth, horizontal), add(maxWidth, horizontal), add(minHeight, vertical), add(maxHeight, vertical))
    }

    fun copy(minWidth: Int = this.minWidth, maxWidth: Int = this.maxWidth, minHeight: Int = this.minHeight,
             maxHeight: Int = this.maxHeight) = Constraints(minWidth, maxWidth, minHeight, maxHeight)

    companion object {
        const val Infinity = Int.MAX_VALUE

        private fun side(packed: Long, shift: Int): Int =
            ((packed ushr shift) and 0xffffL).toInt().let { if (it == 0xffff) Infinity else it }
        private fun put(v: Int): Long = if (v >= 0xffff) 0xffffL else v.toLong()

        @JvmStatic fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
            (put(minWidth) shl 48) or (put(maxWidth) shl 32) or (put(minHeight) shl 16) or put(maxHeight)
        fun fixed(width: Int, height: Int) = Constraints(width, width, height, height)
        fun fixedWidth(width: Int) = Constraints(width, width, 0, Infinity)

        // The decompiled code's statics on a packed value.
        @JvmStatic fun h(a: Long): Int = Constraints(a).maxWidth
        @JvmStatic fun g(a: Long): Int = Constraints(a).maxHeight
        @JvmStatic fun i(a: Long): Int = Constraints(a).minHeight
        @JvmStatic fun d(a: Long): Boolean = Constraints(a).hasBoundedWidth
        /** copy with a defaults mask (1 minWidth, 2 maxWidth, 4 minHeight, 8 maxHeight). */
        @JvmStatic fun a(a: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
            val c = Constraints(a)
            return pack(if (mask and 1 != 0) c.minWidth else minWidth, if (mask and 2 != 0) c.maxWidth else maxWidth,
                if (mask and 4 != 0) c.minHeight else minHeight, if (mask and 8 != 0) c.maxHeight else maxHeight)
        }
    }
}

fun Constraints(minWidth: Int = 0, maxWidth: Int = Constraints.Infinity, minHeight: Int = 0,
                maxHeight: Int = Constraints.Infinity) = Constraints(Constraints.pack(minWidth, maxWidth, minHeight, maxHeight))

/** Constraints(...) as static helpers (minified p3.b_2). */
object ConstraintsKt {
    @JvmStatic fun h(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints.pack(minWidth, maxWidth, minHeight, maxHeight)
    /** With a defaults mask (1 minWidth 0, 2 maxWidth Infinity, 4 minHeight 0, 8 maxHeight Infinity). */
    @JvmStatic fun b(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long =
        Constraints.pack(if (mask and 1 != 0) 0 else minWidth, if (mask and 2 != 0) Constraints.Infinity else maxWidth,
            if (mask and 4 != 0) 0 else minHeight, if (mask and 8 != 0) Constraints.Infinity else maxHeight)
}

@JvmExposeBoxed
@JvmInline
value class IntOffset(val a: Long) {
    val x: Int get() = (a shr 32).toInt()
    val y: Int get() = a.toInt()
    operator fun plus(o: IntOffset) = IntOffset(x + o.x, y + o.y)
    operator fun minus(o: IntOffset) = IntOffset(x - o.x, y - o.y)

    companion object { val Zero = IntOffset(0L) }
}

fun IntOffset(x: Int, y: Int) = IntOffset((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))

@JvmExposeBoxed
@JvmInline
value class IntSize(val a: Long) {
    val width: Int get() = (a shr 32).toInt()
    val height: Int get() = a.toInt()

    companion object {
        val Zero = IntSize(0L)
        /** equals on packed values (minified a). */
        @JvmStatic fun a(a: Long, b: Long): Boolean = a == b
        /** toString of a packed value (minified b). */
        @JvmStatic fun b(a: Long): String = "${(a shr 32).toInt()} x ${a.toInt()}"
    }
}

fun IntSize(width: Int, height: Int) = IntSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
fun IntSize.toSize(): Size = Size(width.toFloat(), height.toFloat())

data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val width: Int get() = right - left
    val height: Int get() = bottom - top
    val topLeft: IntOffset get() = IntOffset(left, top)
    val size: IntSize get() = IntSize(width, height)

    companion object { val Zero = IntRect(0, 0, 0, 0) }
}

fun androidx.compose.ui.geometry.Rect.roundToIntRect() =
    IntRect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom))

@JvmInline
value class Velocity(val packed: Long) {
    companion object {
        /** The decompiled code's Velocity helper (minified p3.q_2.f): a packed velocity scaled by [sign]. */
        @JvmStatic fun f(sign: Float, packed: Long): Long = Size.pack(Size(packed).width * sign, Size(packed).height * sign)
    }
}

/** Preconditions helper (minified p3.i_2). */
object InlineClassHelper {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
