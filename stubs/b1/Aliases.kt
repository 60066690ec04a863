// Minified names (package b1) of the stand-in Compose runtime's classes, for the Kotlin files that name
// them inline (`composer as b1.n0_2`). Each is the one class in androidx.compose.runtime (or app.feed).
package b1

typealias o_2 = androidx.compose.runtime.Composer
typealias n0_2 = androidx.compose.runtime.ComposerImpl
typealias n_2 = androidx.compose.runtime.Composer.Companion
typealias g_2 = androidx.compose.runtime.ComposerEmpty
typealias u_2 = app.feed.ComposerOps
typealias c2_2 = androidx.compose.runtime.RecomposeScopeImpl
typealias a3_2<T> = androidx.compose.runtime.State<T>
typealias h1_2<T> = androidx.compose.runtime.MutableState<T>
typealias o1_2 = androidx.compose.runtime.SnapshotMutableIntStateImpl
typealias n1_2 = androidx.compose.runtime.SnapshotMutableFloatStateImpl
typealias v1_2 = androidx.compose.runtime.CompositionLocalMap
typealias y_2<T> = androidx.compose.runtime.ProvidableCompositionLocal<T>
typealias b3_2<T> = androidx.compose.runtime.StaticProvidableCompositionLocal<T>
