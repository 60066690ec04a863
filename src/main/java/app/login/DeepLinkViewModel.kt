package app.login

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** 应用级的跳转意图：valvito:// 链接带来的入口与邀请码，以及待打开的会员页。 */
class DeepLinkViewModel {
    @JvmField
    val pendingTarget: MutableState<DeepLinkTarget?> = mutableStateOf(null)
    val pendingInvite: MutableState<PendingInvite?> = mutableStateOf(null)
    val membershipPending: MutableState<Boolean> = mutableStateOf(false)

    /** 记下一条 valvito://<route> 链接；邀请链接是 valvito://invite/<code>（或 ?code=）。 */
    fun open(uri: Uri?) {
        if (uri?.scheme != "valvito") return
        if (uri.host == "invite") {
            val code = uri.getQueryParameter("code") ?: uri.lastPathSegment
            if (!code.isNullOrBlank()) pendingInvite.value = PendingInvite(code)
        } else {
            DeepLinkTarget.fromRoute(uri.host)?.let { pendingTarget.value = it }
        }
    }

    fun clearInvite() {
        pendingInvite.value = null
    }

    fun openMembership() {
        membershipPending.value = true
    }

    fun setMembershipPending(pending: Boolean) {
        membershipPending.value = pending
    }
}
