// Minified names (package x0) of the stand-in material3: each is the one class in androidx.compose.material3.
package x0

typealias u5_2 = androidx.compose.material3.TextKt
typealias h2_2 = androidx.compose.material3.IconKt
typealias n_2 = androidx.compose.material3.AndroidMenuKt
typealias d4_2 = androidx.compose.material3.ButtonKt
typealias m5_2 = androidx.compose.material3.SurfaceKt
typealias t6_2 = androidx.compose.material3.Typography
typealias q4_2 = androidx.compose.material3.SheetValue
typealias z3_2 = androidx.compose.material3.OutlinedTextFieldKt
