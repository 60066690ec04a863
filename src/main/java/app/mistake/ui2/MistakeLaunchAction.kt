/*
 * Acts on a chosen mistake: if session's loginIfEnabled returns true nothing else happens,
 * otherwise the mistake, repository and toast state are wrapped in a MistakeOperation and passed
 * with scope to za.b0_2.v.
 */
package app.mistake.ui2

import app.exam.MistakeRepository
import app.home.MistakeOperation
import app.tag.model.PendingLogin
import app.ui2.ToastState
import com.valvito.app.core.model.Mistake

class MistakeLaunchAction(
    val session: PendingLogin,
    val scope: za.z_2,
    val sink: MistakeRepository,
    val router: ToastState,
) : (Mistake) -> Unit {
    override fun invoke(target: Mistake) {
        if (session.loginIfEnabled()) return
        val operation = MistakeOperation(sink, target, router, null, 3)
        za.b0_2.v(scope, null, operation, 3)
    }
}
