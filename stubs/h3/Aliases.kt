// Minified names (package h3) of the stand-in Compose UI fonts: each is the one class in
// androidx.compose.ui.text.font.
package h3

typealias s_2 = androidx.compose.ui.text.font.FontWeight
typealias l_2 = androidx.compose.ui.text.font.FontListFamily
typealias i_2 = androidx.compose.ui.text.font.FontFamily
typealias o_2 = androidx.compose.ui.text.font.FontStyle
typealias p_2 = androidx.compose.ui.text.font.FontSynthesis
