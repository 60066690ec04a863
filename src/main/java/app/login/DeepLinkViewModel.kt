/*
 * Holds pending navigation requests as Compose state. open parses an incoming Uri into either an
 * invite code or a target entry, and the consume methods later turn those into tab switches or a
 * page opening. A request waits in state until a screen calls the matching consume method;
 * consumeTarget and consumeProfileRequest return at once when nothing is pending.
 */
package app.login

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

/** 应用级的跳转意图：valvito:// 链接带来的入口与邀请码，以及待打开的会员页。 */
class DeepLinkViewModel : ViewModel() {
    @JvmField
    val pendingTarget: MutableState<DeepLinkTarget?> = mutableStateOf(null)
    val pendingInvite: MutableState<PendingInvite?> = mutableStateOf(null)
    val membershipPending: MutableState<Boolean> = mutableStateOf(false)
    /** 要求回到错题列表（MistakeResetContinuation 模式 0 处理一次）。 */
    @JvmField
    val resetFlow: MutableState<Boolean> = mutableStateOf(false)
    /** 要求切到“我的”Tab。 */
    val profileRequested: MutableState<Boolean> = mutableStateOf(false)
    val preserveLocalBlock: MutableState<Boolean> = mutableStateOf(false)
    val dismissed: MutableState<Boolean> = mutableStateOf(false)

    /** pendingTarget and membershipPending under the names HomeScaffold reads them by. */
    val target get() = pendingTarget
    val printRequested get() = membershipPending

    /** 记下一条 valvito://<route> 链接；邀请链接是 valvito://invite/<code>（或 ?code=），分享出去的是 https://app.example/invite/<code>。 */
    fun open(uri: Uri?) {
        // Only an https invite link on the shared host counts; any other https link falls to the
        // next check and is dropped.
        val appLink = uri?.scheme == "https" && uri.host == "app.example" && uri.pathSegments.firstOrNull() == "invite"
        if (uri?.scheme != "valvito" && !appLink) return
        if (uri.host == "invite" || appLink) {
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

    fun dismiss(dismissed: Boolean) {
        this.dismissed.value = dismissed
    }

    fun setPreserveLocalBlock(preserve: Boolean) {
        preserveLocalBlock.value = preserve
    }

    /** 处理待打开的入口（MistakeResetContinuation 模式 1），并切到它选中的练习区所在的 Tab。 */
    suspend fun consumeTarget(tabState: HomeTabState) {
        if (pendingTarget.value == null) return
        MistakeResetContinuation(this, tabState.practice, null, 1).invokeSuspend(Unit)
        // The status is read after the continuation has run, so the tab matches whatever section
        // it leaves selected.
        when (tabState.practice.status.value) {
            PracticeStatus.Mistakes -> tabState.requestedTab.value = HomeTab.Mistakes
            PracticeStatus.Knowledge -> tabState.requestedTab.value = HomeTab.Review
            // The plans open from Home (OpenPlansOnRequest).
            PracticeStatus.Growth -> tabState.requestedTab.value = HomeTab.Home
            else -> {}
        }
    }

    suspend fun consumeProfileRequest(tabState: HomeTabState) {
        if (!profileRequested.value) return
        // The flag is cleared before the tab is set, so each request switches the tab only once.
        profileRequested.value = false
        tabState.requestedTab.value = HomeTab.Profile
    }

    /** 待打开的会员页在当前 Tab 打开一次（PrintCoroutineBlockSupport.disposeSubscription）。 */
    suspend fun consumePrintRequest(navController: NavController) =
        com.valvito.app.feature.print.PrintCoroutineBlockSupport.disposeSubscription(this, navController)
}
