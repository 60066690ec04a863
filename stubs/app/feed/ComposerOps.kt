// Stand-in for the Compose runtime's static helpers as the decompiled code calls them: R8 merged them into
// one class (b1.u_2) that the readable files import as app.feed.ComposerOps (Updater.set/init, the
// changed-flags helpers, mutableStateOf, CompositionLocalProvider, SideEffect, LaunchedEffect,
// DisposableEffect, collectAsState ...). Each member hands on to the stand-in runtime in
// androidx.compose.runtime; the minified and the readable names of one helper are both here.
package app.feed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScope
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.collectIn
import androidx.compose.runtime.derivedStateOf as derivedState
import androidx.compose.runtime.disposableEffect as disposable
import androidx.compose.runtime.launchedEffect
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.mutableStateOf as stateOfValue
import androidx.compose.runtime.provideLocals as provideAll
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.updatedState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("UNCHECKED_CAST")
object ComposerOps {
    // ---- node setters (Updater) -------------------------------------------------------------------

    /** Updater.set: runs [block] on the current node with [value]. */
    @JvmStatic fun J(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        composer.apply(value, block as Function2<Any?, Any?, Any?>)
    /**
     * Runs the block on every call, even when value has not changed. Compose's Updater.set runs it
     * only while the node is being inserted or when value differs from the one it remembered.
     */
    @JvmStatic fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) = J(composer, value, block)
    @JvmStatic fun initialize(composer: Composer, value: Any?, block: Function2<*, *, *>) = J(composer, value, block)

    /** Updater.init/reconcile: runs [block] on the current node. */
    @JvmStatic fun F(composer: Composer, block: Function1<*, *>) {
        (block as Function1<Any?, Any?>).invoke(composer.currentNode())
    }
    @JvmStatic fun update(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun reconcile(composer: Composer, block: Function1<*, *>) = F(composer, block)
    /**
     * Runs the block on the current node on every pass. Compose's Updater.init runs it only while
     * the node is being inserted.
     */
    @JvmStatic fun init(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun initialize(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun runHook(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun runNodeHook(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun applyUpdate(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun applyHash(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun apply(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun createNode(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun useNode(composer: Composer, block: Function1<*, *>) = F(composer, block)
    @JvmStatic fun emitNode(composer: Composer, block: Function1<*, *>) = F(composer, block)

    // ---- changed flags ------------------------------------------------------------------------------

    /** updateChangedFlags. */
    @JvmStatic fun L(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
    @JvmStatic fun updateChangedFlags(flags: Int): Int = L(flags)
    @JvmStatic fun changedFlags(flags: Int): Int = L(flags)
    @JvmStatic fun defaultFlags(flags: Int): Int = L(flags)
    @JvmStatic fun key(flags: Int): Int = L(flags)

    // ---- state ----------------------------------------------------------------------------------------

    /** mutableStateOf(value) with the structural policy. */
    @JvmStatic fun <T> A(value: T): MutableState<T> = stateOfValue(value)
    @JvmStatic fun <T> mutableStateOf(value: T): MutableState<T> = A(value)
    @JvmStatic fun <T> stateOf(value: T): MutableState<T> = A(value)

    /** derivedStateOf. */
    @JvmStatic fun <T> s(calculation: Function0<T>): State<T> = derivedState(calculation)
    @JvmStatic fun <T> r(policy: SnapshotMutationPolicy<T>, calculation: Function0<T>): State<T> = derivedState(policy, calculation)
    @JvmStatic fun <T> derivedStateOf(policy: SnapshotMutationPolicy<T>, calculation: Function0<T>): State<T> =
        derivedState(policy, calculation)

    /** rememberUpdatedState. */
    @JvmStatic fun <T> H(value: T, composer: Composer): State<T> = updatedState(composer, value)
    @JvmStatic fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> = H(value, composer)

    /** StateFlow.collectAsState. */
    @JvmStatic fun <T> n(flow: StateFlow<T>, composer: Composer): State<T> = collectIn(composer, flow, flow.value, EmptyCoroutineContext)

    /** snapshotFlow. */
    @JvmStatic fun <T> K(block: Function0<T>): Flow<T> = snapshotFlow(block)

    /** MutableStateFlow, as the decompiled code reaches it here. */
    @JvmStatic fun <T> stateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    // ---- CompositionLocals --------------------------------------------------------------------------

    /** CompositionLocalProvider(value) { content }. */
    @JvmStatic fun a(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        provideAll(arrayOf(value), content as Function2<Composer, Int, Any?>, composer, changed)
    @JvmStatic fun provide(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        a(value, content, composer, changed)
    @JvmStatic fun bindSlot(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        a(value, content, composer, changed)

    /** CompositionLocalProvider(values...) { content }. */
    @JvmStatic fun provideLocals(values: Array<out ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        provideAll(values, content as Function2<Composer, Int, Any?>, composer, changed)
    @JvmStatic fun bindSlots(values: Array<out ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        provideLocals(values, content, composer, changed)

    // ---- effects ------------------------------------------------------------------------------------

    /** SideEffect. */
    @JvmStatic fun j(effect: Function0<*>, composer: Composer) = composer.recordSideEffect { effect.invoke() }

    /** LaunchedEffect(key) with the composer first. */
    @JvmStatic fun g(composer: Composer, key: Any?, block: Function2<*, *, *>) = launchedEffect(composer, arrayOf(key), block)

    /** LaunchedEffect(key1, key2). */
    @JvmStatic fun i(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) =
        launchedEffect(composer, arrayOf(key1, key2), block)

    /** DisposableEffect(key). */
    @JvmStatic fun e(key: Any?, effect: Function1<*, *>, composer: Composer) =
        disposable(composer, arrayOf(key), effect)
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) = e(key, effect, composer)

    /** The coroutine scope that rememberCoroutineScope keeps (the caller remembers it). */
    @JvmStatic fun p(composer: Composer): CoroutineScope = CompositionScopedCoroutineScope()
    /**
     * Makes a new scope on each call and ignores the composer. Compose's rememberCoroutineScope
     * keeps one scope for the call site while it stays in the composition, and cancels it when the
     * call site leaves.
     */
    @JvmStatic fun rememberScope(composer: Composer): CoroutineScope = p(composer)

    /** The frame clock of a coroutine context. */
    @JvmStatic fun w(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
