// Minified names (package f2) of the stand-in Compose UI vectors: each is the one class in
// androidx.compose.ui.graphics.vector.
package f2

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
typealias e_2 = androidx.compose.ui.graphics.vector.ImageVector.Builder
typealias g_2 = androidx.compose.ui.graphics.vector.PathBuilder
typealias i0_2 = androidx.compose.ui.graphics.vector.VectorKt
