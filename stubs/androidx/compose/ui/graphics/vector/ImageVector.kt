// Stand-in for Compose UI's vector images (androidx.compose.ui.graphics.vector): ImageVector, its Builder
// and the PathBuilder, keeping the name, size and the path commands (nothing is rasterized). An Icon
// node shows the vector's name when it has no content description. Minified names: f2.f_2 ImageVector,
// f2.e_2 its Builder (addPath as the static a, build as b), f2.g_2 PathBuilder (b its nodes; d close,
// g curveToRelative, i horizontalLineToRelative, j lineTo, k lineToRelative, l moveTo, n
// reflectiveCurveToRelative, q verticalLineToRelative), f2.i0_2 the vector helpers (a DefaultFillType).
@file:JvmName("ImageVectorKt")

package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

@JvmInline
value class PathFillType(val value: Int) {
    companion object {
        val NonZero = PathFillType(0)
        val EvenOdd = PathFillType(1)
    }
}

val DefaultFillType: PathFillType get() = PathFillType.NonZero

/** The vector helpers as the decompiled code reads them (minified f2.i0_2). */
object VectorKt {
    /** DefaultFillType, raw (a). */
    @JvmField val a: Int = 0
}

/** One path of a vector: its commands and paint. */
class VectorPath(val name: String, val commands: List<String>, val fill: Brush?, val stroke: Brush?, val strokeLineWidth: Float)

class ImageVector internal constructor(
    val name: String,
    val defaultWidth: Dp,
    val defaultHeight: Dp,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val paths: List<VectorPath>,
    val tintColor: Color = Color.Unspecified,
    val autoMirror: Boolean = false,
) {
    override fun toString() = "ImageVector($name)"

    class Builder(
        val name: String = "",
        val defaultWidth: Dp,
        val defaultHeight: Dp,
        val viewportWidth: Float,
        val viewportHeight: Float,
        val tintColor: Color = Color.Unspecified,
        val tintBlendMode: BlendMode = BlendMode.SrcIn,
        val autoMirror: Boolean = false,
    ) {
        private val paths = ArrayList<VectorPath>()

        /** The minified constructor: raw Dp floats, raw tint and blend mode, and a defaults mask. */
        constructor(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
                    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) :
            this(name, Dp(defaultWidth), Dp(defaultHeight), viewportWidth, viewportHeight,
                if (mask and 32 != 0) Color.Unspecified else Color(tintColor), BlendMode.SrcIn, autoMirror)

        fun addPath(pathData: List<String>, pathFillType: PathFillType = DefaultFillType, name: String = "", fill: Brush? = null,
                    fillAlpha: Float = 1f, stroke: Brush? = null, strokeAlpha: Float = 1f, strokeLineWidth: Float = 0f,
                    strokeLineCap: StrokeCap = StrokeCap.Butt, strokeLineJoin: StrokeJoin = StrokeJoin.Miter,
                    strokeLineMiter: Float = 4f): Builder {
            paths += VectorPath(name, pathData, fill, stroke, strokeLineWidth)
            return this
        }

        fun build() = ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, paths.toList(), tintColor, autoMirror)

        /** build, under its minified name. */
        fun b() = build()

        companion object {
            /** addPath(builder, nodes, fillType, fill) as the decompiled code calls it (a). */
            @JvmStatic fun a(builder: Builder, pathData: List<String>, fillType: Int, fill: Brush?): Builder =
                builder.addPath(pathData, PathFillType(fillType), fill = fill)
        }
    }

    companion object
}

inline fun ImageVector.Builder.path(
    name: String = "",
    fill: Brush? = null,
    fillAlpha: Float = 1f,
    stroke: Brush? = null,
    strokeAlpha: Float = 1f,
    strokeLineWidth: Float = 0f,
    strokeLineCap: StrokeCap = StrokeCap.Butt,
    strokeLineJoin: StrokeJoin = StrokeJoin.Bevel,
    strokeLineMiter: Float = 4f,
    pathFillType: PathFillType = DefaultFillType,
    pathBuilder: PathBuilder.() -> Unit,
): ImageVector.Builder = addPath(PathBuilder().apply(pathBuilder).nodes, pathFillType, name, fill, fillAlpha, stroke, strokeAlpha,
    strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter)

/** Records path commands as text (SVG letters). */
class PathBuilder() {
    /** The minified constructor takes an (unused) capacity. */
    constructor(capacity: Int) : this()

    /** The commands so far, under its minified name too (b). */
    @JvmField val b = ArrayList<String>()
    val nodes: List<String> get() = b

    private fun add(cmd: String, vararg v: Float): PathBuilder { b += cmd + v.joinToString(",") ; return this }

    fun moveTo(x: Float, y: Float) = add("M", x, y)
    fun moveToRelative(dx: Float, dy: Float) = add("m", dx, dy)
    fun lineTo(x: Float, y: Float) = add("L", x, y)
    fun lineToRelative(dx: Float, dy: Float) = add("l", dx, dy)
    fun horizontalLineTo(x: Float) = add("H", x)
    fun horizontalLineToRelative(dx: Float) = add("h", dx)
    fun verticalLineTo(y: Float) = add("V", y)
    fun verticalLineToRelative(dy: Float) = add("v", dy)
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add("C", x1, y1, x2, y2, x3, y3)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add("c", dx1, dy1, dx2, dy2, dx3, dy3)
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) = add("S", x1, y1, x2, y2)
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add("s", dx1, dy1, dx2, dy2)
    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) = add("Q", x1, y1, x2, y2)
    fun quadToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add("q", dx1, dy1, dx2, dy2)
    fun arcTo(horizontalEllipseRadius: Float, verticalEllipseRadius: Float, theta: Float, isMoreThanHalf: Boolean,
              isPositiveArc: Boolean, x1: Float, y1: Float) = add("A", horizontalEllipseRadius, verticalEllipseRadius, theta, x1, y1)
    fun arcToRelative(a: Float, b: Float, theta: Float, isMoreThanHalf: Boolean, isPositiveArc: Boolean, dx1: Float, dy1: Float) =
        add("a", a, b, theta, dx1, dy1)
    fun close() = add("Z")

    // The same commands under their minified names.
    fun d() = close()
    fun g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    fun i(dx: Float) = horizontalLineToRelative(dx)
    fun j(x: Float, y: Float) = lineTo(x, y)
    fun k(dx: Float, dy: Float) = lineToRelative(dx, dy)
    fun l(x: Float, y: Float) = moveTo(x, y)
    fun n(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
    fun q(dy: Float) = verticalLineToRelative(dy)
}

/** A vector as a painter (for Image). */
class VectorPainter(val image: ImageVector) : Painter() {
    override fun toString() = image.name
}

@Composable
fun rememberVectorPainter(image: ImageVector): VectorPainter = VectorPainter(image)
