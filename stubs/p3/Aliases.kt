// Minified names (package p3) of the stand-in Compose UI units: each is the one class in androidx.compose.ui.unit.
package p3

typealias a_2 = androidx.compose.ui.unit.Constraints
typealias b_2 = androidx.compose.ui.unit.ConstraintsKt
typealias c_2 = androidx.compose.ui.unit.Density
typealias f_2 = androidx.compose.ui.unit.Dp
typealias h_2 = androidx.compose.ui.unit.DpSize
typealias i_2 = androidx.compose.ui.unit.InlineClassHelper
typealias j_2 = androidx.compose.ui.unit.IntOffset
typealias k_2 = androidx.compose.ui.unit.IntRect
typealias l_2 = androidx.compose.ui.unit.IntSize
typealias m_2 = androidx.compose.ui.unit.LayoutDirection
typealias o_2 = androidx.compose.ui.unit.TextUnit
typealias p_2 = androidx.compose.ui.unit.TextUnitType
typealias q_2 = androidx.compose.ui.unit.Velocity
