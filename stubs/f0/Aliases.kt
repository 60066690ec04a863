// Minified names (package f0) of the stand-in Compose foundation shapes: each is the one class in
// androidx.compose.foundation.shape.
package f0

typealias d_2 = androidx.compose.foundation.shape.RoundedCornerShape
typealias e_2 = androidx.compose.foundation.shape.RoundedCornerShapeKt
