/*
 * Runs one of two alpha animations on the shared Animatable: switchId 0 fades it up to 1 over 1400
 * ms with a decelerating tween, and any other id animates it to 0 with the default spec.
 */
package app.memory.mascot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

class AnimateAlphaContinuation(
    val animatable: Animatable<Float, AnimationVector1D>,
    val switchId: Int,
) {
    suspend fun animate() {
        when (switchId) {
            0 -> {
                val spring = tween<Float>(durationMillis = 1400, easing = LinearOutSlowInEasing)
                animatable.animateTo(1f, spring)
            }
            else -> animatable.animateTo(0f)
        }
    }
}
