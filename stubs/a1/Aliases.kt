// Minified names (package a1) of the stand-in window size classes (androidx.compose.material3.windowsizeclass).
package a1

typealias b_2 = androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
typealias a_2 = androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
