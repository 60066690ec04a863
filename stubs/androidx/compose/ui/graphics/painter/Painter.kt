// Stand-in for Compose UI's painters (androidx.compose.ui.graphics.painter): what an Image shows, kept
// by reference (nothing is drawn). Minified names: e2.b_2 Painter, e2.a_2 BitmapPainter.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap

abstract class Painter {
    open val intrinsicSize: Size get() = Size.Unspecified
}

class BitmapPainter(val image: ImageBitmap, val size: Long = 0L) : Painter() {
    override val intrinsicSize: Size get() = Size(image.width.toFloat(), image.height.toFloat())
}

/** A painter of an app drawable (painterResource); the stand-in keeps the resource id. */
class ResourcePainter(val resId: Int, val name: String) : Painter() {
    override fun toString() = name
}
