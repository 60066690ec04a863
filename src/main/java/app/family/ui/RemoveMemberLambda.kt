/*
 * Removes one family member as a suspending step, then reports the result. If someone else was
 * removed, it shows a success toast naming them. If the user removed themselves, it shows a leave
 * toast and refreshes the session. Failures other than cancellation put the exception message into
 * errorState.
 */
package app.family.ui

import androidx.compose.runtime.MutableState
import app.ui2.ToastHost
import app.ui2.ToastKind
import app.exam.FamilyRepository
import com.valvito.app.core.data.SessionStore
import com.valvito.app.core.model.FamilyMember
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class RemoveMemberLambda(
    private val repository: FamilyRepository,
    private val member: FamilyMember,
    private val toaster: ToastHost,
    private val session: SessionStore,
    private val errorState: MutableState<String?>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            val memberId = member.id
            // true 表示移出的是自己，即退出了家庭
            val leftFamily = repository.removeMember(memberId)
            if (!leftFamily) {
                toaster.show("已移出" + member.name, ToastKind.Success)
                return
            }
            toaster.show("已退出家庭", ToastKind.Success)
            // The session is refreshed only on this leave path, because the user's own membership
            // has changed.
            session.refresh()
            return
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            // A null exception message falls back to the generic failure text.
            errorState.value = message ?: "操作失败"
            return
        }
    }
}
