// Stand-in for Compose UI's geometry (androidx.compose.ui.geometry): Offset, Size, Rect, CornerRadius,
// RoundRect as plain values (two floats packed in a Long, as Compose keeps them). The minified names
// (package y1) are typealiases of these classes.
@file:OptIn(ExperimentalStdlibApi::class)
@file:JvmName("GeometryKt")

package androidx.compose.ui.geometry

/**
 * Packs two floats into one Long, the first in the high 32 bits and the second in the low; Offset,
 * Size and CornerRadius read them back through high and low, while Rect and RoundRect keep plain
 * floats.
 */
private fun packFloats(a: Float, b: Float): Long = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
private fun high(p: Long) = Float.fromBits((p ushr 32).toInt())
private fun low(p: Long) = Float.fromBits(p.toInt())

@JvmExposeBoxed
@JvmInline
value class Offset(val packed: Long) {
    /** The packed value, under its minified name. */
    val a: Long get() = packed
    val x: Float get() = high(packed)
    val y: Float get() = low(packed)
    val isSpecified: Boolean get() = !x.isNaN()
    operator fun plus(o: Offset) = Offset(x + o.x, y + o.y)
    operator fun minus(o: Offset) = Offset(x - o.x, y - o.y)
    operator fun unaryMinus() = Offset(-x, -y)
    operator fun times(f: Float) = Offset(x * f, y * f)
    operator fun div(f: Float) = Offset(x / f, y / f)
    fun getDistance(): Float = Math.sqrt((x * x + y * y).toDouble()).toFloat()
    fun copy(x: Float = this.x, y: Float = this.y) = Offset(x, y)
    // Prints the raw floats, with NaN for Unspecified, unlike Compose, which rounds each to one
    // decimal and prints Offset.Unspecified for an unspecified offset.
    override fun toString() = "Offset($x, $y)"

    companion object {
        val Zero = Offset(0f, 0f)
        val Unspecified = Offset(Float.NaN, Float.NaN)

        /** toString of a packed value (minified h). */
        @JvmStatic fun h(packed: Long): String = Offset(packed).toString()
        /** equals on packed values (minified c). */
        @JvmStatic fun c(a: Long, b: Long): Boolean = a == b
    }
}

fun Offset(x: Float, y: Float) = Offset(packFloats(x, y))

@JvmExposeBoxed
@JvmInline
value class Size(val packed: Long) {
    /** The packed value, under its minified name. */
    val a: Long get() = packed
    val width: Float get() = high(packed)
    val height: Float get() = low(packed)
    val minDimension: Float get() = Math.min(Math.abs(width), Math.abs(height))
    val maxDimension: Float get() = Math.max(Math.abs(width), Math.abs(height))
    val center: Offset get() = Offset(width / 2f, height / 2f)
    fun isEmpty(): Boolean = width <= 0f || height <= 0f
    operator fun times(f: Float) = Size(width * f, height * f)
    operator fun div(f: Float) = Size(width / f, height / f)
    fun copy(width: Float = this.width, height: Float = this.height) = Size(width, height)
    // Prints the raw floats, unlike Compose, which rounds each to one decimal and prints
    // Size.Unspecified for an unspecified size.
    override fun toString() = "Size($width, $height)"

    companion object {
        val Zero = Size(0f, 0f)
        val Unspecified = Size(Float.NaN, Float.NaN)

        @JvmStatic fun pack(width: Float, height: Float): Long = packFloats(width, height)
        /** equals on packed values (minified a). */
        @JvmStatic fun a(a: Long, b: Long): Boolean = a == b
        /** minDimension of a packed value (minified c). */
        @JvmStatic fun c(packed: Long): Float = Size(packed).minDimension
    }
}

fun Size(width: Float, height: Float) = Size(packFloats(width, height))

data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val size: Size get() = Size(width, height)
    val topLeft: Offset get() = Offset(left, top)
    val center: Offset get() = Offset(left + width / 2f, top + height / 2f)
    val isEmpty: Boolean get() = left >= right || top >= bottom
    operator fun contains(offset: Offset): Boolean = offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom
    fun translate(offset: Offset) = Rect(left + offset.x, top + offset.y, right + offset.x, bottom + offset.y)
    fun translate(dx: Float, dy: Float) = Rect(left + dx, top + dy, right + dx, bottom + dy)
    fun inflate(delta: Float) = Rect(left - delta, top - delta, right + delta, bottom + delta)

    /** size, packed (minified d). */
    fun d(): Long = size.packed

    companion object { val Zero = Rect(0f, 0f, 0f, 0f) }
}

fun Rect(offset: Offset, size: Size) = Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

@JvmExposeBoxed
@JvmInline
value class CornerRadius(val packed: Long) {
    val x: Float get() = high(packed)
    val y: Float get() = low(packed)

    companion object { val Zero = CornerRadius(0f, 0f) }
}

fun CornerRadius(x: Float, y: Float = x) = CornerRadius(packFloats(x, y))

data class RoundRect(
    val left: Float, val top: Float, val right: Float, val bottom: Float,
    val topLeftCornerRadius: CornerRadius = CornerRadius.Zero,
    val topRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomLeftCornerRadius: CornerRadius = CornerRadius.Zero,
)

fun RoundRect(rect: Rect, cornerRadius: CornerRadius) =
    RoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
