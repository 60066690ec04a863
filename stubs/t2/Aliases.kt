// Minified names (package t2) of the stand-in Compose UI platform locals: each is the one class in
// androidx.compose.ui.platform.
package t2

typealias m1_2 = androidx.compose.ui.platform.CompositionLocalsKt
typealias y1_2 = androidx.compose.ui.platform.InspectionModeKt
