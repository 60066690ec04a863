// Readable and minified names (package app.feed) that the Kotlin files import for the stand-in Compose
// runtime's classes; each is the one class in androidx.compose.runtime (or ComposerOps here).
package app.feed

typealias Composer = androidx.compose.runtime.Composer
typealias o_2 = androidx.compose.runtime.Composer
typealias ComposerImpl = androidx.compose.runtime.ComposerImpl
typealias n0_2 = androidx.compose.runtime.ComposerImpl
typealias ComposerCompanion = androidx.compose.runtime.Composer.Companion
typealias ComposerEmpty = androidx.compose.runtime.ComposerEmpty
typealias u_2 = ComposerOps
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias SnapshotMutableState<T> = androidx.compose.runtime.MutableState<T>
typealias h1_2<T> = androidx.compose.runtime.MutableState<T>
typealias a3_2<T> = androidx.compose.runtime.State<T>
typealias o1_2 = androidx.compose.runtime.SnapshotMutableIntStateImpl
/** The object state (b1.r1_2) as the Kotlin files declare it, without a type argument. */
typealias r1_2 = androidx.compose.runtime.MutableState<Any?>
typealias n1_2 = androidx.compose.runtime.SnapshotMutableFloatStateImpl
typealias c2_2 = androidx.compose.runtime.RecomposeScopeImpl
typealias v1_2 = androidx.compose.runtime.CompositionLocalMap
typealias CompositionLocalMap = androidx.compose.runtime.CompositionLocalMap
typealias y_2<T> = androidx.compose.runtime.ProvidableCompositionLocal<T>
typealias b3_2<T> = androidx.compose.runtime.StaticProvidableCompositionLocal<T>
