// Readable names (package runtime) that some Kotlin files import for the stand-in Compose runtime's
// classes; each is the one class in androidx.compose.runtime (or app.feed.ComposerOps).
package runtime

typealias ComposerImpl = androidx.compose.runtime.ComposerImpl
typealias ComposerConstants = androidx.compose.runtime.Composer.Companion
typealias Updater = app.feed.ComposerOps
typealias Updaters = app.feed.ComposerOps
typealias State<T> = androidx.compose.runtime.State<T>
typealias IntState = androidx.compose.runtime.IntState
typealias MutableIntState = androidx.compose.runtime.MutableIntState
typealias FloatState = androidx.compose.runtime.FloatState
typealias MutableFloatState = androidx.compose.runtime.MutableFloatState
typealias RecomposeScopeImpl = androidx.compose.runtime.RecomposeScopeImpl
