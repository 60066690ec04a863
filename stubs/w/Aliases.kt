// Minified names (package w) of the stand-in Compose foundation layouts: each is the one class in
// androidx.compose.foundation.layout.
package w

typealias k_2 = androidx.compose.foundation.layout.Arrangement
typealias g_2 = androidx.compose.foundation.layout.Arrangement.Horizontal
typealias j_2 = androidx.compose.foundation.layout.Arrangement.Vertical
typealias h_2 = androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical
typealias w_2 = androidx.compose.foundation.layout.ColumnKt
typealias w1_2 = androidx.compose.foundation.layout.RowKt
typealias q_2 = androidx.compose.foundation.layout.BoxKt
typealias x_2 = androidx.compose.foundation.layout.ColumnMeasurePolicy
typealias y1_2 = androidx.compose.foundation.layout.RowMeasurePolicy
typealias y_2 = androidx.compose.foundation.layout.ColumnScopeInstance
typealias a2_2 = androidx.compose.foundation.layout.RowScopeInstance
typealias u_2 = androidx.compose.foundation.layout.BoxScopeInstance
typealias v_2 = androidx.compose.foundation.layout.BoxWithConstraintsScope
typealias i1_2 = androidx.compose.foundation.layout.LayoutWeightElement
typealias d_2 = androidx.compose.foundation.layout.PaddingKt
typealias d2_2 = androidx.compose.foundation.layout.SizeKt
typealias s1_2 = androidx.compose.foundation.layout.PaddingValuesImpl
typealias e1_2 = androidx.compose.foundation.layout.IntrinsicSize
typealias g0_2 = androidx.compose.foundation.layout.FillElement
typealias q2_2 = androidx.compose.foundation.layout.WindowInsetsHolder
typealias c_2 = androidx.compose.foundation.layout.WindowInsetsKt
typealias s0 = androidx.compose.foundation.layout.FlowRowScope
