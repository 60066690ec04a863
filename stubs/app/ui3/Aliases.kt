// The material3 pieces that some files import from app.ui3 under their minified names: each is the one
// class in androidx.compose.material3 (x0.*).
package app.ui3

typealias u5_2 = androidx.compose.material3.TextKt
typealias h2_2 = androidx.compose.material3.IconKt
typealias m5_2 = androidx.compose.material3.SurfaceKt
typealias TextComposable = androidx.compose.material3.TextKt
