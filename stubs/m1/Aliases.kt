// Minified names (package m1) of the stand-in's composable lambdas, for the Kotlin files that name them.
package m1

typealias e_2 = androidx.compose.runtime.internal.ComposableLambda
typealias f_2 = androidx.compose.runtime.internal.ComposableLambdas
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda
typealias ComposableLambdas = androidx.compose.runtime.internal.ComposableLambdas
