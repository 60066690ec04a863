// Minified names (package z1) of the stand-in Compose UI graphics: each is the one class in
// androidx.compose.ui.graphics.
package z1

typealias s_2 = androidx.compose.ui.graphics.Color
typealias a0_2 = androidx.compose.ui.graphics.ColorHelpers
typealias q0_2 = androidx.compose.ui.graphics.Shape
typealias o_2 = androidx.compose.ui.graphics.Brush
typealias o0_2 = androidx.compose.ui.graphics.SolidColor
typealias l0_2 = androidx.compose.ui.graphics.RadialGradient
typealias e_2 = androidx.compose.ui.graphics.ImageBitmap
typealias u_2 = androidx.compose.ui.graphics.ColorFilter
typealias i_2 = androidx.compose.ui.graphics.PathEffect
typealias n0_2 = androidx.compose.ui.graphics.GraphicsLayerScope
typealias y_2 = androidx.compose.ui.graphics.GraphicsContext
typealias k_2 = androidx.compose.ui.graphics.Path
typealias s0 = androidx.compose.ui.graphics.SolidColor
typealias h_2 = androidx.compose.ui.graphics.PathHelpers
