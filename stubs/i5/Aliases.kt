// Minified names (package i5) of the stand-in Navigation's classes, for the Kotlin files that name them
// inline: i5.a0_2 NavController, i5.j_2 NavBackStackEntry.
package i5

typealias a0_2 = androidx.navigation.NavController
typealias j_2 = androidx.navigation.NavBackStackEntry
