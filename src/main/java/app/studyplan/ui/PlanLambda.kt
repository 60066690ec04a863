/*
 * Function object whose arity picks the branch: 0 stores the computed result as the owner's
 * primary bounds, 1 returns a CleanupTask, anything else sets the secondary bounds.
 */
package app.studyplan.ui

import app.coroutine.CleanupTask

class PlanLambda(
    val owner: PlanHeader,
    val arity: Int
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (arity) {
        0 -> {
            owner.primaryBounds = q2.z_2.f(it as q2.w_2, true)
            Unit
        }
        1 -> {
            it as b1.f0_2
            CleanupTask(owner, 17)
        }
        else -> {
            owner.secondaryBounds = q2.z_2.f(it as q2.w_2, true)
            Unit
        }
    }
}
