/*
 * Runs one frame of an animated scroll toward the item at position, scrolling by the change in the
 * animated value until the item is visible or has been passed.
 */
package app.coroutine

import animation.AnimationRunScope
import animation.AnimationSnapshot
import kotlin.jvm.internal.Ref
import scroll.ItemScrollScope

/**
 * Action invoked when a scroll step is performed.
 */
class ScrollStepAction(
    val state: ItemScrollScope,
    val position: Int,
    val limit: Float,
    val offset: Ref.FloatRef,
    val active: Ref.BooleanRef,
    val reverse: Boolean,
    val tolerance: Float,
    val count: Ref.IntRef,
    val margin: Int,
    val errorFactory: Ref.ObjectRef<AnimationSnapshot>,
) : (AnimationRunScope) -> Unit {
    override fun invoke(scope: AnimationRunScope) {
        if (!isItemVisible(state, position)) {
            // A positive limit caps the value and any other limit floors it. For example, limit
            // 300 with value 450 gives 300.
            val value = when {
                limit > 0.0f -> minOf(limit, (scope.valueState.value as Number).toFloat())
                else -> maxOf(limit, (scope.valueState.value as Number).toFloat())
            }
            val delta = value - offset.element
            val consumed = state.scrollBy(delta)
            if (!isItemVisible(state, position) && !isOvershot(reverse, state, position)) {
                // The list consumed less than asked, so the scroll stops and is marked inactive.
                if (delta != consumed) {
                    scope.cancelAnimation()
                    active.element = false
                    return
                }
                offset.element += delta
                // The animation is cancelled once the value moves past tolerance, upward when
                // reverse and downward otherwise.
                if (if (reverse) (scope.valueState.value as Number).toFloat() > tolerance else (scope.valueState.value as Number).toFloat() < -tolerance) scope.cancelAnimation()
                // After two or more counts, if the target is more than margin items outside the
                // visible range, the list jumps to margin items short of it.
                if (if (reverse) count.element >= 2 && position - state.lastVisibleIndex() > margin else count.element >= 2 && state.firstVisibleIndex() - position > margin) state.snapTo(position + if (reverse) -margin else margin)
            }
        }
        if (isOvershot(reverse, state, position)) {
            state.snapTo(position)
            active.element = false
            scope.cancelAnimation()
        } else if (isItemVisible(state, position)) {
            // Visibility ends the frame by throwing, with the remaining distance and the stored
            // snapshot.
            throw ItemFoundException(state.distanceTo(position), errorFactory.element)
        }
    }
}
