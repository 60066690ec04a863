/*
 * Moves the scroll toward the value in targetRef. While the pending scroll is not immediate and
 * the remaining distance is at least threshold, each pass dispatches one threshold-sized step and
 * then animates the rest, for at most 100 milliseconds. Otherwise it dispatches the whole
 * remainder at once. After each pass SmoothScroller.awaitNextInput decides whether to loop again.
 */
package app.coroutine3

import app.lambdas.StopCheckLambda
import app.ui2.AnimationStepLambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

// Moves toward the target in threshold-sized animated steps, or dispatches the rest at once,
// and keeps going while more input arrives within the wait window.
internal suspend fun StepScope.anchoredDragSettle(
    scroller: SmoothScroller,
    pendingRef: Ref.ObjectRef<PendingScroll>,
    targetRef: Ref.FloatRef,
    input: ScrollInput,
    animationRef: Ref.ObjectRef<o.k_2>,
    threshold: Float,
    speed: Float,
) {
    // running is a Ref so that the stop-check lambda built below shares it; starting true forces
    // at least one pass.
    val running = Ref.BooleanRef()
    running.element = true
    while (running.element) {
        // Cleared at the top of each pass, so the loop ends unless this pass's animation or wait
        // sets it again.
        running.element = false
        val delta = targetRef.element - (animationRef.element.b.value as Number).toFloat()
        // Example: with threshold 40, a delta of -100 steps by -40, while a delta of 25 takes the
        // else branch.
        if (!pendingRef.element.immediate && !(abs(delta) < threshold)) {
            val step = sign(delta) * threshold
            scroller.dispatchScroll(this, step)
            val previous = animationRef.element
            val stepped = o.d_2.l(previous, (previous.b.value as Number).toFloat() + step, 0.0f, 30)
            animationRef.element = stepped
            // Remaining distance after the step divided by speed, rounded; e.g. 300 left at speed
            // 2 gives 150, which is capped to 100.
            var durationMillis = (abs(targetRef.element - (stepped.b.value as Number).toFloat()) / speed).roundToInt()
            if (durationMillis > 100) {
                durationMillis = 100
            }
            val animation = animationRef.element
            val target = targetRef.element
            val stopCheck = StopCheckLambda(scroller, pendingRef, targetRef, input, running, 7)
            val lastValue = Ref.FloatRef()
            lastValue.element = (animation.b.value as Number).toFloat()
            val spec = o.d_2.u(durationMillis, 2, o.v_2.b)
            o.d_2.i(animation, target, spec, true, AnimationStepLambda(lastValue, scroller, this, stopCheck, 9))
            // running was handed to the stop check, so a true value here skips the wait and loops
            // at once.
            if (!running.element) {
                running.element = SmoothScroller.awaitNextInput(scroller, pendingRef, targetRef, input, animationRef, 50L - durationMillis)
            }
        } else {
            scroller.dispatchScroll(this, delta)
            running.element = SmoothScroller.awaitNextInput(scroller, pendingRef, targetRef, input, animationRef, 50L)
        }
    }
}
