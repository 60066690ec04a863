// Minified names (package q2) of the stand-in Compose UI layout API: each is the one class in
// androidx.compose.ui.layout.
package q2

typealias r0_2 = androidx.compose.ui.layout.MeasurePolicy
typealias t0 = androidx.compose.ui.layout.MeasureScope
typealias r_2 = androidx.compose.ui.layout.IntrinsicMeasureScope
typealias s0 = androidx.compose.ui.layout.MeasureResult
typealias q0_2 = androidx.compose.ui.layout.Measurable
typealias i1_2 = androidx.compose.ui.layout.Placeable
typealias h1_2 = androidx.compose.ui.layout.Placeable.PlacementScope
typealias w_2 = androidx.compose.ui.layout.LayoutCoordinates
typealias z_2 = androidx.compose.ui.layout.LayoutCoordinatesKt
typealias i_2 = androidx.compose.ui.layout.ContentScale
typealias h_2 = androidx.compose.ui.layout.ContentScale.Companion
typealias d_2 = androidx.compose.ui.layout.FirstBaseline
typealias s1_2 = androidx.compose.ui.layout.SubcomposeMeasureScope
