// Minified names (package x1) of the stand-in Compose UI focus: each is the one class in androidx.compose.ui.focus.
package x1

typealias u_2 = androidx.compose.ui.focus.FocusRequester
