// Minified names (package o3) of the stand-in Compose UI paragraph values: each is the one class in
// androidx.compose.ui.text.style.
package o3

typealias k_2 = androidx.compose.ui.text.style.TextAlign
typealias i_2 = androidx.compose.ui.text.style.LineHeightStyle
typealias f_2 = androidx.compose.ui.text.style.LineHeightStyle.Alignment
