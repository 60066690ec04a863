/*
 * Builds suspend blocks for a caller to launch in a coroutine scope: settling a seekable
 * back-stack transition, pumping transition frames until cancelled, and animating a holder's
 * value. Nothing runs until a returned block is invoked.
 */
package app.navigation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.monotonicFrameClock
import androidx.navigation.NavBackStackEntry
import app.animation.TransitionFrame
import app.motion.AnimatedValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/** Seeks the transition to [fraction]; at zero it snaps to [entry]. */
internal fun settleBackStackTransition(
    fraction: Float,
    transitionState: SeekableTransitionState<NavBackStackEntry>,
    entry: NavBackStackEntry,
): suspend CoroutineScope.() -> Unit = {
    if (fraction > 0f) {
        // Passing the current targetState moves only the progress and keeps the target unchanged.
        // A negative fraction matches neither branch, so nothing happens.
        transitionState.seekTo(fraction, transitionState.targetState)
    }
    if (fraction == 0f) {
        // At exactly zero, the transition ends with the given entry as its settled state.
        transitionState.snapTo(entry)
    }
}

/** Drives [transition] frame by frame while the scope is active. */
internal fun runTransitionFrames(transition: Transition<*>): suspend CoroutineScope.() -> Unit = {
    val durationScale = coroutineContext.durationScale
    while (isActive) {
        // The duration scale is read once before the loop. The loop stops only when the coroutine
        // is cancelled.
        currentCoroutineContext().monotonicFrameClock.withFrameNanos(TransitionFrame(transition, durationScale, 0))
    }
}

/**
 * The block suspends until animateTo returns, so cancelling its coroutine stops the animation.
 */
internal fun animateHolderTo(
    holder: AnimatedValueHolder,
    target: Float,
    spec: AnimationSpec<Float>,
): suspend CoroutineScope.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    (holder.animatable as Animatable<Float, AnimationVector1D>).animateTo(target, spec)
}
