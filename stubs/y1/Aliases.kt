// Minified names (package y1) of the stand-in Compose UI geometry: each is the one class in androidx.compose.ui.geometry.
package y1

typealias b_2 = androidx.compose.ui.geometry.Offset
typealias c_2 = androidx.compose.ui.geometry.Rect
typealias e_2 = androidx.compose.ui.geometry.Size
