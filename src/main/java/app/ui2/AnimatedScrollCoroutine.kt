/*
 * Suspend helpers: one scrolls so a target's midpoint sits at the middle of the owner's extent,
 * one sends the held state value to an input as an end event and then clears it, and one steps an
 * index up or down by one.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.feed.o1_2
import q.z1_2
import ta.g_2
import u.k_2
import u.l_2
import u.m_2
import u.n_2
import app.mistakes.ui.b_2
import y.s_2

suspend fun animateToCenter(scope: z1_2, owner: o1_2, target: g_2?, isLast: Boolean) {
    if (!isLast && target != null && owner.h() != 0) {
        // Takes the midpoint minus half the owner extent and bounds it by 0 and scope.e.h(). For
        // example, a=100, b=300 and h()=200 give 100.
        val offset = qb.l_2.h((target.a + target.b) / 2 - owner.h() / 2, 0, scope.e.h())
        z1_2.f(scope, offset)
    }
}

suspend fun updateInputValue(state: MutableState<m_2?>, animate: Boolean, input: k_2?) {
    val value = state.value ?: return
    val endEvent = if (animate) n_2(value) else l_2(value)
    input?.a(endEvent)

    state.value = null
}

suspend fun scrollPlanTab(collection: List<*>, target: s_2, animate: Boolean, owner: State<Int>) {
    val value = owner.value
    val cardWidth = app.membership.ui.cardWidth
    val index = qb.l_2.h(value.toInt() + (if (animate) 1 else -1), 0, b_2.r(collection))
    target.f(index)
}
