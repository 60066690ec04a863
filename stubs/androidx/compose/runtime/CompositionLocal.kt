// Stand-in for Compose's CompositionLocals (androidx.compose.runtime CompositionLocal,
// ProvidableCompositionLocal, ProvidedValue, the locals map, CompositionLocalProvider). A provider pushes
// a map for the content it runs; consume reads the nearest provided value or the local's default.
// Minified names: b1.y_2 ProvidableCompositionLocal, b1.b3_2 StaticProvidableCompositionLocal,
// b1.v1_2 the locals map.
@file:JvmName("CompositionLocalKt")

package androidx.compose.runtime

abstract class CompositionLocal<T>(private val defaultFactory: () -> T) {
    internal fun defaultValue(): T = defaultFactory()

    val current: T
        @Composable get() = currentComposer.k(this)
}

open class ProvidableCompositionLocal<T>(defaultFactory: () -> T) : CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T): ProvidedValue<T> = ProvidedValue(this, value)
    infix fun providesDefault(value: T): ProvidedValue<T> = ProvidedValue(this, value)

    /** provides, under its minified name. */
    fun a(value: T): ProvidedValue<T> = provides(value)
}

class DynamicProvidableCompositionLocal<T>(policy: SnapshotMutationPolicy<T>, defaultFactory: () -> T) :
    ProvidableCompositionLocal<T>(defaultFactory)

class StaticProvidableCompositionLocal<T>(defaultFactory: () -> T) : ProvidableCompositionLocal<T>(defaultFactory) {
    /** For a default factory that Java declares raw (Function0 of Object), with T given by the caller. */
    @Suppress("UNCHECKED_CAST")
    constructor(defaultFactory: Function0<*>, vararg raw: Unit) : this(defaultFactory as () -> T)
}

class ProvidedValue<T>(val compositionLocal: CompositionLocal<T>, val value: T)

/** The CompositionLocal values in force at a point of the composition. */
class CompositionLocalMap internal constructor(private val values: Map<CompositionLocal<*>, Any?>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(local: CompositionLocal<T>): T =
        if (values.containsKey(local)) values[local] as T else local.defaultValue()

    fun plus(provided: Array<out ProvidedValue<*>>): CompositionLocalMap =
        CompositionLocalMap(values + provided.map { it.compositionLocal to it.value })

    companion object {
        @JvmField val Empty = CompositionLocalMap(emptyMap())

        fun of(vararg provided: ProvidedValue<*>): CompositionLocalMap = Empty.plus(provided)
    }
}

fun <T> compositionLocalOf(
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
    defaultFactory: () -> T,
): ProvidableCompositionLocal<T> = DynamicProvidableCompositionLocal(policy, defaultFactory)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    StaticProvidableCompositionLocal(defaultFactory)

/** Runs [content] with [values] provided (plain style). */
@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    val composer = currentComposer
    composer.startProviders(values)
    content()
    composer.endProviders()
}

/** Runs [content] with [values] provided (decompiled style). */
fun provideLocals(values: Array<out ProvidedValue<*>>, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    composer.startProviders(values)
    content.invoke(composer, 1)
    composer.endProviders()
}
