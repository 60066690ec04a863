/*
 * On each animation frame, stores the animated Float as the shared state's progress and then
 * invalidates the handles' view so it redraws.
 */
package app.richtext

import android.animation.ValueAnimator

class AnimationRedrawListener(
    val state: SizeModifiers,
    val handles: DragHandles,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        state.progress = animation.animatedValue as Float
        handles.view.invalidate()
    }
}
