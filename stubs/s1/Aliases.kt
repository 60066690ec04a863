// Minified names (package s1) of the stand-in Compose UI's Modifier and Alignment: each is the one class
// in androidx.compose.ui.
package s1

typealias q_2 = androidx.compose.ui.Modifier
typealias n_2 = androidx.compose.ui.Modifier.Companion
typealias a_2 = androidx.compose.ui.ComposedModifierKt
typealias b_2 = androidx.compose.ui.Alignment.Companion
typealias c_2 = androidx.compose.ui.Alignment.Horizontal
typealias d_2 = androidx.compose.ui.Alignment
typealias g_2 = androidx.compose.ui.BiasAlignment.Horizontal
typealias h_2 = androidx.compose.ui.BiasAlignment.Vertical
typealias i_2 = androidx.compose.ui.BiasAlignment
