// Minified names (package q) of the stand-in Compose foundation: each is the one class in
// androidx.compose.foundation.
package q

typealias o_2 = androidx.compose.foundation.FoundationModifiers
typealias z1_2 = androidx.compose.foundation.ScrollState
typealias j_2 = androidx.compose.foundation.OverscrollEffect
typealias p1_2 = androidx.compose.foundation.OverscrollKt
typealias j1_2 = androidx.compose.foundation.MutatePriority
