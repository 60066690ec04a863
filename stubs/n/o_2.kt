// Minified name (package n) of Compose animation's AnimatedContentScope, the receiver navigation destinations get.
package n

typealias o_2 = androidx.compose.animation.AnimatedContentScope
