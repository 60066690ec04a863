// Minified names (package e2) of the stand-in Compose UI painters: each is the one class in
// androidx.compose.ui.graphics.painter.
package e2

typealias b_2 = androidx.compose.ui.graphics.painter.Painter
typealias a_2 = androidx.compose.ui.graphics.painter.BitmapPainter
