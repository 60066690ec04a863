// Stand-in for Compose animation-core (androidx.compose.animation.core): no time passes in the stand-in,
// so animations end at once. animate*AsState gives its target, Animatable jumps to the value it is asked
// for, transitions sit at their target state, infinite transitions hold their initial value. Specs and
// easings are carried values.
@file:JvmName("AnimationCoreKt")

package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.CoroutineContext

fun interface Easing { fun transform(fraction: Float): Float }

val LinearEasing = Easing { it }
/**
 * Every easing here returns the fraction unchanged, unlike Compose, where these three are cubic
 * curves and only LinearEasing is the identity.
 */
val FastOutSlowInEasing = Easing { it }
val LinearOutSlowInEasing = Easing { it }
val FastOutLinearInEasing = Easing { it }

interface AnimationSpec<T>
interface FiniteAnimationSpec<T> : AnimationSpec<T>

class TweenSpec<T>(val durationMillis: Int, val delay: Int, val easing: Easing) : FiniteAnimationSpec<T>
class SpringSpec<T>(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: T?) : FiniteAnimationSpec<T>
class InfiniteRepeatableSpec<T>(val animation: AnimationSpec<T>, val repeatMode: RepeatMode, val initialStartOffset: StartOffset = StartOffset(0)) :
    AnimationSpec<T>
class StartOffset(val offsetMillis: Int)
class KeyframesSpec<T> : FiniteAnimationSpec<T>

enum class RepeatMode { Restart, Reverse }

object Spring {
    const val DampingRatioNoBouncy = 1f
    const val DampingRatioLowBouncy = 0.75f
    const val DampingRatioMediumBouncy = 0.5f
    const val StiffnessMedium = 1500f
    const val StiffnessMediumLow = 400f
    const val StiffnessLow = 200f
    const val StiffnessHigh = 10000f
}

fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
    TweenSpec(durationMillis, delayMillis, easing)
fun <T> spring(dampingRatio: Float = Spring.DampingRatioNoBouncy, stiffness: Float = Spring.StiffnessMedium, visibilityThreshold: T? = null): SpringSpec<T> =
    SpringSpec(dampingRatio, stiffness, visibilityThreshold)
fun <T> infiniteRepeatable(animation: AnimationSpec<T>, repeatMode: RepeatMode = RepeatMode.Restart,
                           initialStartOffset: StartOffset = StartOffset(0)): InfiniteRepeatableSpec<T> =
    InfiniteRepeatableSpec(animation, repeatMode, initialStartOffset)
/**
 * Compose gives a SnapSpec here; this stub gives a zero-length tween.
 */
fun <T> snap(delayMillis: Int = 0): FiniteAnimationSpec<T> = TweenSpec(0, delayMillis, LinearEasing)

interface AnimationVector
class AnimationVector1D(var value: Float) : AnimationVector
class AnimationVector2D(var v1: Float, var v2: Float) : AnimationVector
class AnimationVector4D(var v1: Float, var v2: Float, var v3: Float, var v4: Float) : AnimationVector

class TwoWayConverter<T, V : AnimationVector>(val convertToVector: (T) -> V, val convertFromVector: (V) -> T)

val Float.Companion.VectorConverter: TwoWayConverter<Float, AnimationVector1D>
    get() = TwoWayConverter({ AnimationVector1D(it) }, { it.value })

class AnimationResult<T, V : AnimationVector>(val endState: AnimationState<T, V>)

/** An animation's state: its value at the end (the stand-in has no in-between). */
class AnimationState<T, V : AnimationVector>(initialValue: T) {
    var value: T = initialValue
        internal set
}

/** A value that animations move; each one ends at once at its target. */
class Animatable<T, V : AnimationVector>(initialValue: T, val typeConverter: TwoWayConverter<T, V>? = null) {
    private val state = mutableStateOf(initialValue)
    val value: T get() = state.value
    var targetValue: T = initialValue
        private set
    val isRunning: Boolean get() = false

    suspend fun animateTo(targetValue: T, animationSpec: AnimationSpec<T>? = null, initialVelocity: T? = null,
                          block: (Animatable<T, V>.() -> Unit)? = null): AnimationResult<T, V> {
        snapTo(targetValue)
        // Here block runs once, after the value is already at the target; Compose runs it on every
        // animation frame.
        block?.invoke(this)
        return AnimationResult(AnimationState(targetValue))
    }
    suspend fun snapTo(targetValue: T) { this.targetValue = targetValue; state.value = targetValue }
    suspend fun stop() {}
    fun asState(): State<T> = state
}

fun Animatable(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue, Float.VectorConverter)

/** The animation duration scale of a coroutine context (1: the stand-in has no system scale). */
val CoroutineContext.durationScale: Float get() = 1f

// ---- animate*AsState: the target at once --------------------------------------------------------------

@Composable
private fun <T> targetState(targetValue: T, finishedListener: ((T) -> Unit)?): State<T> {
    val state = rememberIn(currentComposer, emptyArray()) { mutableStateOf(targetValue) }
    if (state.value != targetValue) {
        (state as MutableState<T>).value = targetValue
        // Here the listener runs during composition as soon as the target changes, and not on the
        // first composition; Compose calls it when the animation ends, on a later frame.
        finishedListener?.invoke(targetValue)
    }
    return state
}

@Composable
fun animateFloatAsState(targetValue: Float, animationSpec: AnimationSpec<Float>? = null, visibilityThreshold: Float = 0.01f,
                        label: String = "FloatAnimation", finishedListener: ((Float) -> Unit)? = null): State<Float> =
    targetState(targetValue, finishedListener)

@Composable
fun animateDpAsState(targetValue: Dp, animationSpec: AnimationSpec<Dp>? = null, label: String = "DpAnimation",
                     finishedListener: ((Dp) -> Unit)? = null): State<Dp> = targetState(targetValue, finishedListener)

@Composable
fun animateIntAsState(targetValue: Int, animationSpec: AnimationSpec<Int>? = null, label: String = "IntAnimation",
                      finishedListener: ((Int) -> Unit)? = null): State<Int> = targetState(targetValue, finishedListener)

@Composable
fun animateOffsetAsState(targetValue: Offset, animationSpec: AnimationSpec<Offset>? = null, label: String = "OffsetAnimation",
                         finishedListener: ((Offset) -> Unit)? = null): State<Offset> = targetState(targetValue, finishedListener)

// ---- transitions ------------------------------------------------------------------------------------

/** A transition between states; the stand-in's sits at its target state. */
open class Transition<S>(initialState: S) {
    private val state = mutableStateOf(initialState)
    open val currentState: S get() = state.value
    open val targetState: S get() = state.value
    val isRunning: Boolean get() = false
    internal fun moveTo(target: S) { state.value = target }
}

/** A transition state that is moved by seeking (navigation's back gesture); it snaps. */
class SeekableTransitionState<S>(initialState: S) {
    private val current = mutableStateOf(initialState)
    val currentState: S get() = current.value
    val targetState: S get() = current.value
    var fraction: Float = 0f
        private set

    suspend fun snapTo(targetState: S) { current.value = targetState; fraction = 0f }
    /**
     * Only the fraction is recorded here: the state does not move and the targetState argument is
     * ignored, unlike Compose's seekTo, which seeks toward that target.
     */
    suspend fun seekTo(fraction: Float, targetState: S = this.targetState) { this.fraction = fraction }
    suspend fun animateTo(targetState: S = this.targetState, animationSpec: FiniteAnimationSpec<Float>? = null) = snapTo(targetState)
}

@Composable
fun <S> updateTransition(targetState: S, label: String? = null): Transition<S> {
    val t = rememberIn(currentComposer, emptyArray()) { Transition(targetState) }
    t.moveTo(targetState)
    return t
}

@Composable
fun <S> rememberTransition(transitionState: SeekableTransitionState<S>, label: String? = null): Transition<S> =
    updateTransition(transitionState.targetState, label)

/** An infinite transition: its animations hold their initial value. */
class InfiniteTransition

@Composable
fun rememberInfiniteTransition(label: String = "InfiniteTransition"): InfiniteTransition =
    rememberIn(currentComposer, emptyArray()) { InfiniteTransition() }

@Composable
fun InfiniteTransition.animateFloat(initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<Float>,
                                    label: String = "FloatAnimation"): State<Float> =
    rememberIn(currentComposer, emptyArray()) { mutableStateOf(initialValue) }

@Composable
fun <S> Transition<S>.animateFloat(transitionSpec: (@Composable Any.() -> FiniteAnimationSpec<Float>)? = null, label: String = "FloatAnimation",
                                   targetValueByState: @Composable (state: S) -> Float): State<Float> =
    mutableStateOf(targetValueByState(targetState))

val IntOffset.Companion.VisibilityThreshold: IntOffset get() = IntOffset(1, 1)
val IntSize.Companion.VisibilityThreshold: IntSize get() = IntSize(1, 1)
