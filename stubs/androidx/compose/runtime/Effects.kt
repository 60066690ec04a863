// Stand-in for Compose's remember and effects (androidx.compose.runtime remember, key, SideEffect,
// LaunchedEffect, DisposableEffect, rememberCoroutineScope, rememberUpdatedState, produceState,
// collectAsState, frame clock). Each call keeps its values in a group of its own, keyed by its call path
// (Composer.callSiteKey, what the compiler plugin's source keys give), so plain Kotlin composables keep
// their slots across passes even when a conditional call before them comes or goes.
// LaunchedEffect runs one coroutine per key on the main dispatcher; DisposableEffect disposes when its
// keys change or it leaves the composition; SideEffect runs after the pass.
@file:JvmName("EffectsKt")

package androidx.compose.runtime

import android.os.SystemClock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Keeps the value of [calculation] in a group of this call site, made again when one of [keys] changes. */
@Suppress("UNCHECKED_CAST")
fun <T> rememberIn(composer: Composer, keys: Array<out Any?>, calculation: () -> T): T {
    composer.startGroup(composer.callSiteKey())
    var invalid = false
    for (k in keys) invalid = composer.g(k) or invalid
    var value = composer.Q()
    if (invalid || value === Composer.Empty) {
        value = calculation()
        composer.o0(value)
    }
    composer.endGroup()
    return value as T
}

@Composable fun <T> remember(calculation: () -> T): T = rememberIn(currentComposer, emptyArray(), calculation)
@Composable fun <T> remember(key1: Any?, calculation: () -> T): T = rememberIn(currentComposer, arrayOf(key1), calculation)
@Composable fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    rememberIn(currentComposer, arrayOf(key1, key2), calculation)
@Composable fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    rememberIn(currentComposer, arrayOf(key1, key2, key3), calculation)
@Composable fun <T> remember(vararg keys: Any?, calculation: () -> T): T = rememberIn(currentComposer, keys, calculation)

/** key(...): runs [block] in a group that belongs to these keys, so it moves with them. */
@Composable
fun <T> key(vararg keys: Any?, block: @Composable () -> T): T {
    val composer = currentComposer
    composer.startGroup(keys.toList())
    val result = block()
    composer.endGroup()
    return result
}

// ---- SideEffect -------------------------------------------------------------------------------

@Composable fun SideEffect(effect: () -> Unit) = currentComposer.recordSideEffect(effect)

// ---- LaunchedEffect ---------------------------------------------------------------------------

/** One coroutine, started when remembered, cancelled when forgotten. */
internal class LaunchedEffectImpl(private val block: suspend CoroutineScope.() -> Unit) : RememberObserver {
    private var job: Job? = null
    override fun onRemembered() {
        job?.cancel()
        // The job runs in a new scope on Dispatchers.Main with no parent and no frame clock,
        // unlike Compose, which launches it in the composition's own effect coroutine context. A
        // withFrameNanos call inside the block therefore falls back to DefaultMonotonicFrameClock.
        job = CoroutineScope(Dispatchers.Main).launch(block = block)
    }
    override fun onForgotten() { job?.cancel(); job = null }
}

@Suppress("UNCHECKED_CAST")
fun launchedEffect(composer: Composer, keys: Array<out Any?>, block: Any) {
    val effect = block as suspend CoroutineScope.() -> Unit
    rememberIn(composer, keys) { LaunchedEffectImpl(effect) }
}

@Composable fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) = launchedEffect(currentComposer, arrayOf(key1), block)
@Composable fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(currentComposer, arrayOf(key1, key2), block)
@Composable fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(currentComposer, arrayOf(key1, key2, key3), block)
@Composable fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) = launchedEffect(currentComposer, keys, block)

// ---- DisposableEffect -------------------------------------------------------------------------

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() { onDisposeEffect() }
    }
}

interface DisposableEffectResult {
    fun dispose()
}

internal class DisposableEffectImpl(private val effect: DisposableEffectScope.() -> DisposableEffectResult) : RememberObserver {
    private var result: DisposableEffectResult? = null
    override fun onRemembered() { result = effect(DisposableEffectScope()) }
    override fun onForgotten() { result?.dispose(); result = null }
}

@Suppress("UNCHECKED_CAST")
fun disposableEffect(composer: Composer, keys: Array<out Any?>, effect: Any) {
    val body = effect as DisposableEffectScope.() -> DisposableEffectResult
    rememberIn(composer, keys) { DisposableEffectImpl(body) }
}

@Composable fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(currentComposer, arrayOf(key1), effect)
@Composable fun DisposableEffect(key1: Any?, key2: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(currentComposer, arrayOf(key1, key2), effect)
@Composable fun DisposableEffect(key1: Any?, key2: Any?, key3: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(currentComposer, arrayOf(key1, key2, key3), effect)
@Composable fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(currentComposer, keys, effect)

// ---- coroutine scopes, updated state, produced state --------------------------------------------

/** The scope of rememberCoroutineScope: main dispatcher, cancelled when it leaves the composition. */
class CompositionScopedCoroutineScope(context: CoroutineContext = EmptyCoroutineContext) : CoroutineScope, RememberObserver {
    // A Job inside context replaces the SupervisorJob here, unlike Compose, whose
    // rememberCoroutineScope gives back a scope that has already failed with
    // IllegalArgumentException when getContext supplies a Job.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main + context
    override fun onRemembered() {}
    override fun onForgotten() { cancel() }
}

@Composable
fun rememberCoroutineScope(getContext: () -> CoroutineContext = { EmptyCoroutineContext }): CoroutineScope =
    rememberIn(currentComposer, emptyArray()) { CompositionScopedCoroutineScope(getContext()) }

@Composable
fun <T> rememberUpdatedState(newValue: T): State<T> = updatedState(currentComposer, newValue)

/**
 * The holder is a plain field, unlike Compose, whose rememberUpdatedState keeps the value in a
 * remembered mutableStateOf.
 */
fun <T> updatedState(composer: Composer, newValue: T): State<T> =
    rememberIn(composer, emptyArray()) { UpdatedState(newValue) }.apply { value = newValue }

/** rememberUpdatedState's holder: read by callbacks, never in composition, so its writes start no pass. */
private class UpdatedState<T>(override var value: T) : State<T>

interface ProduceStateScope<T> : MutableState<T>, CoroutineScope {
    suspend fun awaitDispose(onDispose: () -> Unit): Nothing
}

private class ProduceStateScopeImpl<T>(state: MutableState<T>, override val coroutineContext: CoroutineContext) :
    ProduceStateScope<T>, MutableState<T> by state {
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing =
        try { awaitCancellation() } finally { onDispose() }
}

fun <T> produceStateIn(composer: Composer, initialValue: T, keys: Array<out Any?>, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> {
    composer.startGroup(composer.callSiteKey())
    val result = rememberIn(composer, emptyArray()) { mutableStateOf(initialValue) }
    val launch: suspend CoroutineScope.() -> Unit = { ProduceStateScopeImpl(result, coroutineContext).producer() }
    launchedEffect(composer, keys, launch)
    composer.endGroup()
    return result
}

@Composable fun <T> produceState(initialValue: T, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(currentComposer, initialValue, emptyArray(), producer)
@Composable fun <T> produceState(initialValue: T, key1: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(currentComposer, initialValue, arrayOf(key1), producer)
@Composable fun <T> produceState(initialValue: T, key1: Any?, key2: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(currentComposer, initialValue, arrayOf(key1, key2), producer)
@Composable fun <T> produceState(initialValue: T, vararg keys: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    produceStateIn(currentComposer, initialValue, keys, producer)

fun <T : R, R> collectIn(composer: Composer, flow: Flow<T>, initial: R, context: CoroutineContext): State<R> =
    produceStateIn(composer, initial, arrayOf(flow, context)) {
        if (context == EmptyCoroutineContext) flow.collect { value = it }
        else withContext(context) { flow.collect { value = it } }
    }

@Composable fun <T> StateFlow<T>.collectAsState(context: CoroutineContext = EmptyCoroutineContext): State<T> =
    collectIn(currentComposer, this, value, context)
@Composable fun <T : R, R> Flow<T>.collectAsState(initial: R, context: CoroutineContext = EmptyCoroutineContext): State<R> =
    collectIn(currentComposer, this, initial, context)

// ---- frame clock --------------------------------------------------------------------------------

interface MonotonicFrameClock : CoroutineContext.Element {
    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R
    override val key: CoroutineContext.Key<*> get() = Key
    companion object Key : CoroutineContext.Key<MonotonicFrameClock>
}

/** Frames every 16 ms of the main clock. */
object DefaultMonotonicFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        delay(16)
        return onFrame(SystemClock.uptimeMillis() * 1_000_000L)
    }
}

val CoroutineContext.monotonicFrameClock: MonotonicFrameClock
    get() = this[MonotonicFrameClock] ?: DefaultMonotonicFrameClock

suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = kotlin.coroutines.coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
suspend fun <R> withFrameMillis(onFrame: (Long) -> R): R = withFrameNanos { onFrame(it / 1_000_000L) }
suspend fun <R> MonotonicFrameClock.withFrameMillis(onFrame: (Long) -> R): R = withFrameNanos { onFrame(it / 1_000_000L) }
