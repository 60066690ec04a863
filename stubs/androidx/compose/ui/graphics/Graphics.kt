// Stand-in for Compose UI graphics values (androidx.compose.ui.graphics): shapes, brushes, paths,
// stroke settings, color filters, image bitmaps and the graphics layer. They are carried to modifiers
// and nodes; nothing is drawn. Minified names: z1.q0_2 Shape, z1.o_2 Brush, z1.o0_2 SolidColor,
// z1.l0_2 RadialGradient, z1.e_2 ImageBitmap, z1.u_2 ColorFilter, z1.i_2 PathEffect, z1.n0_2 the layer
// scope, z1.y_2 GraphicsContext; z1.a0_2 the merged helpers (ColorHelpers).
@file:JvmName("GraphicsKt")

package androidx.compose.ui.graphics

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.plain
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection

/** The outline of a shape (the stand-in keeps the bounds only). */
sealed class Outline {
    class Rectangle(val rect: Rect) : Outline()
    class Rounded(val roundRect: RoundRect) : Outline()
    class Generic(val path: Path) : Outline()
}

interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
}

val RectangleShape: Shape = object : Shape { override fun toString() = "RectangleShape" }

abstract class Brush {
    companion object
}

class SolidColor(val value: Color) : Brush() {
    /** The color as a raw long, as the decompiled code reads it. */
    val color: Long get() = value.value

    companion object {
        /** From a raw color, as the decompiled code makes it. */
        operator fun invoke(color: Long) = SolidColor(Color(color))
    }
}

class LinearGradient(val colors: List<Color>, val start: Offset, val end: Offset) : Brush()

class RadialGradient(val colors: List<Color>, val stops: List<Float>?, val center: Offset, val radius: Float) : Brush() {
    companion object {
        /** With the center packed, as the decompiled code makes it. */
        operator fun invoke(colors: List<Color>, stops: List<Float>?, center: Long, radius: Float) = RadialGradient(colors, stops, Offset(center), radius)
    }
}

fun Brush.Companion.verticalGradient(colors: List<Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY): Brush =
    LinearGradient(colors, Offset(0f, startY), Offset(0f, endY))

fun Brush.Companion.horizontalGradient(colors: List<Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY): Brush =
    LinearGradient(colors, Offset(startX, 0f), Offset(endX, 0f))

fun Brush.Companion.linearGradient(colors: List<Color>, start: Offset = Offset.Zero, end: Offset = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)): Brush =
    LinearGradient(colors, start, end)

fun Brush.Companion.radialGradient(colors: List<Color>, center: Offset = Offset.Unspecified, radius: Float = Float.POSITIVE_INFINITY): Brush =
    RadialGradient(colors, null, center, radius)

/** A path: the stand-in keeps its commands as text, so that equal paths compare equal. */
class Path {
    val commands = ArrayList<String>()
    fun moveTo(x: Float, y: Float) { commands += "M$x,$y" }
    fun lineTo(x: Float, y: Float) { commands += "L$x,$y" }
    fun relativeLineTo(dx: Float, dy: Float) { commands += "l$dx,$dy" }
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { commands += "C$x1,$y1 $x2,$y2 $x3,$y3" }
    fun quadraticTo(x1: Float, y1: Float, x2: Float, y2: Float) { commands += "Q$x1,$y1 $x2,$y2" }
    fun addRect(rect: Rect) { commands += "R$rect" }
    fun addOval(oval: Rect) { commands += "O$oval" }
    fun addRoundRect(roundRect: RoundRect) { commands += "RR$roundRect" }
    fun close() { commands += "Z" }
    fun reset() { commands.clear() }
    val isEmpty: Boolean get() = commands.isEmpty()

    companion object {
        /** Path() as the decompiled code makes it (a). */
        @JvmStatic fun a() = Path()
    }
}

/** Path helpers as the decompiled code calls them (minified z1.h_2): c adds a rectangle. */
object PathHelpers {
    @JvmStatic fun c(path: Path, rect: Rect) = path.addRect(rect)
}

@JvmInline value class StrokeCap(val value: Int) { companion object { val Butt = StrokeCap(0); val Round = StrokeCap(1); val Square = StrokeCap(2) } }
@JvmInline value class StrokeJoin(val value: Int) { companion object { val Miter = StrokeJoin(0); val Round = StrokeJoin(1); val Bevel = StrokeJoin(2) } }
@JvmInline value class FilterQuality(val value: Int) { companion object { val None = FilterQuality(0); val Low = FilterQuality(1); val Medium = FilterQuality(2); val High = FilterQuality(3) } }
@JvmInline value class BlendMode(val value: Int) { companion object { val SrcOver = BlendMode(3); val SrcIn = BlendMode(5); val Modulate = BlendMode(26) } }

class PathEffect private constructor(val intervals: FloatArray?, val phase: Float) {
    companion object {
        fun dashPathEffect(intervals: FloatArray, phase: Float = 0f) = PathEffect(intervals, phase)
    }
}

class ColorFilter(val nativeColorFilter: android.graphics.ColorFilter?) {
    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn) =
            ColorFilter(android.graphics.PorterDuffColorFilter(color.toArgb(), android.graphics.PorterDuff.Mode.SRC_IN))
    }
}

/** An image: the stand-in wraps an Android bitmap. */
class ImageBitmap(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

fun Bitmap.asImageBitmap() = ImageBitmap(this)
fun ImageBitmap.asAndroidBitmap(): Bitmap = bitmap

/** Where a graphics layer pivots, two fractions packed as floats. */
@JvmInline
value class TransformOrigin(val packed: Long) {
    val pivotFractionX: Float get() = Float.fromBits((packed ushr 32).toInt())
    val pivotFractionY: Float get() = Float.fromBits(packed.toInt())

    companion object { val Center = TransformOrigin(0.5f, 0.5f) }
}

fun TransformOrigin(pivotFractionX: Float, pivotFractionY: Float) =
    TransformOrigin(Size.pack(pivotFractionX, pivotFractionY))

/** The properties a graphicsLayer block sets (kept, not applied). Members under minified names too. */
open class GraphicsLayerScope : Density {
    override val density: Float = 1f
    override val fontScale: Float = 1f
    var scaleX = 1f
    var scaleY = 1f
    var alpha = 1f
    var translationX = 0f
    var translationY = 0f
    var rotationX = 0f
    var rotationY = 0f
    var rotationZ = 0f
    var cameraDistance = 8f
    var shadowElevation = 0f
    var transformOrigin = TransformOrigin.Center
    var shape: Shape = RectangleShape
    var clip = false
    var size: Size = Size.Unspecified

    // Setters under their minified names.
    fun c(value: Float) { alpha = value }
    fun h(value: Float) { shadowElevation = value }
    fun p(value: Float) { scaleX = value }
    fun q(value: Float) { scaleY = value }
    fun x(origin: Long) { transformOrigin = TransformOrigin(origin) }
    fun A(value: Float) { translationY = value }
}

/** The graphics layer modifier: its block is kept with the element. */
class GraphicsLayerElement(val block: GraphicsLayerScope.() -> Unit) : Modifier.Element

fun Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): Modifier = then(GraphicsLayerElement(block))

fun Modifier.graphicsLayer(
    scaleX: Float = 1f, scaleY: Float = 1f, alpha: Float = 1f, translationX: Float = 0f, translationY: Float = 0f,
    shadowElevation: Float = 0f, rotationX: Float = 0f, rotationY: Float = 0f, rotationZ: Float = 0f,
    cameraDistance: Float = 8f, transformOrigin: TransformOrigin = TransformOrigin.Center,
    shape: Shape = RectangleShape, clip: Boolean = false,
): Modifier = plain("graphicsLayer", scaleX, scaleY, alpha, translationX, translationY, rotationZ, shape, clip)

/** The graphics context local's value (layers are not made by the stand-in). */
interface GraphicsContext

/** Canvas of a draw scope, wrapping the Android one. */
class Canvas(val nativeCanvas: android.graphics.Canvas)

val Canvas.nativeCanvas: android.graphics.Canvas get() = nativeCanvas

/** The graphics helpers R8 merged into one class (minified z1.a0_2). */
object ColorHelpers {
    /** RectangleShape (b). */
    @JvmField val b: Shape = RectangleShape

    /** Color(Int) as a raw long (c). */
    @JvmStatic fun c(color: Int): Long = Color(color).value
    /** Color(Long) as a raw long (d). */
    @JvmStatic fun d(color: Long): Long = color and 0xffffffffL
    /** toArgb of a raw color (C). */
    @JvmStatic fun C(color: Long): Int = color.toInt()
    /** lerp of raw colors (u). */
    @JvmStatic fun u(fraction: Float, start: Long, stop: Long): Long = lerp(Color(start), Color(stop), fraction).value
    /** TransformOrigin packed (h). */
    @JvmStatic fun h(pivotX: Float, pivotY: Float): Long = TransformOrigin(pivotX, pivotY).packed
    /** graphicsLayer(block) (p). */
    @JvmStatic fun p(modifier: Modifier, block: Function1<*, *>): Modifier {
        @Suppress("UNCHECKED_CAST") val b = block as Function1<Any?, Any?>
        return modifier.then(GraphicsLayerElement { b(this) })
    }
    /** graphicsLayer(...) with a defaults mask (r). */
    @JvmStatic fun r(modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, translationY: Float,
                     rotationZ: Float, shape: Shape?, mask: Int): Modifier = modifier.plain("graphicsLayer", scaleX, scaleY, translationX, translationY)
    /** Paint (g). */
    @JvmStatic fun g(): android.graphics.Paint = android.graphics.Paint()
    /** android.graphics.Rect to Rect (E). */
    @JvmStatic fun E(rect: android.graphics.Rect) = Rect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
    /** RectF to Rect (F). */
    @JvmStatic fun F(rect: android.graphics.RectF) = Rect(rect.left, rect.top, rect.right, rect.bottom)
    /** IntRect to android.graphics.Rect (A). */
    @JvmStatic fun A(rect: IntRect) = android.graphics.Rect(rect.left, rect.top, rect.right, rect.bottom)
    /** drawOutline (l): nothing is drawn. */
    @JvmStatic fun l(scope: Any?, outline: Outline, color: Long) {}
}

const val DefaultAlpha: Float = 1f
