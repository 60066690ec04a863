// Minified names (package d3) of the stand-in Compose UI text values: each is the one class in
// androidx.compose.ui.text. (Other d3 names belong to okhttp.)
package d3

typealias s0 = androidx.compose.ui.text.TextStyle
typealias g_2 = androidx.compose.ui.text.AnnotatedString
typealias d_2 = androidx.compose.ui.text.AnnotatedString.Builder
typealias r0_2 = androidx.compose.ui.text.TextRange
typealias b0_2 = androidx.compose.ui.text.PlatformTextStyle
typealias q0_2 = androidx.compose.ui.text.TextMeasurer
typealias i0_2 = androidx.compose.ui.text.TextHelpers
typealias n_2 = androidx.compose.ui.text.LinkAnnotation
