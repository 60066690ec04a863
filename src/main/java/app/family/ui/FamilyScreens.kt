@file:JvmName("FamilyScreensKt")

package app.family.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.auth.AuthStore
import app.exam.FamilyRepository
import app.exam.MembershipStore
import app.login.ChildDetailSheet
import app.login.ChildHeader
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDeepLinks
import app.login.LocalDialogHost
import app.login.requestAddChild
import app.login.requestLogin
import app.quota.QuotaGateHost
import app.quota.rememberQuotaGate
import app.ui2.AppIcons
import app.ui2.AppTextField
import app.ui2.ApplyScreenSystemBars
import app.ui2.EmptyState
import app.ui2.ErrorState
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.appColors
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.textStyle
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.CreatedInvitation
import com.valvito.app.core.model.FamilyMember
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.InvitePreview
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import settings.ConfirmDialog

// The family page (route settings/family, app.gift.ScreenContentLambda kind 5) and the invite dialog (AppRoot's
// InviteOverlay while a valvito://invite link is pending), written from their callers: the children (switch, edit,
// add behind login and the child quota), the family's name, its members' roles, invitations.

/** 家庭与孩子：孩子档案、家庭名、家人与邀请。 */
@Composable
fun FamilyManageScreen(onBack: () -> Unit, onOpenMembership: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val context = LocalContext.current
    val auth = LocalAuthStore.current
    val dialogHost = LocalDialogHost.current
    val childStore = LocalChildStore.current
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    val repository = remember { FamilyRepository() }
    val overview by repository.overview.collectAsState()
    val loadFailed by repository.loadFailed.collectAsState()
    val quotaGate = rememberQuotaGate()
    val showAddChild = remember { mutableStateOf(false) }
    var editChild by remember { mutableStateOf<Child?>(null) }
    var renaming by remember { mutableStateOf(false) }
    var roleOf by remember { mutableStateOf<FamilyMember?>(null) }
    var removing by remember { mutableStateOf<FamilyMember?>(null) }
    var invitation by remember { mutableStateOf<CreatedInvitation?>(null) }
    val loggedIn = auth.currentUser != null
    // reloaded too when an invitation's dialog closes (joining a family makes it the page's family)
    val pendingInvite = LocalDeepLinks.current.pendingInvite.value
    LaunchedEffect(loggedIn, pendingInvite) {
        if (loggedIn) {
            repository.refreshFamily()
            childStore.loadChildren()
            MembershipStore.refresh()
        }
    }

    fun run(failure: String, block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toast.show(e.message ?: failure, isError = true)
            }
        }
    }

    Box(modifier.fillMaxSize().screenBackground()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            PageTopBar("家庭与孩子", onBack)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (!loggedIn) {
                    EmptyState(AppIcons.Child, "登录后管理孩子与家人", null, "登录", { dialogHost.requestLogin() })
                } else {
                    Text("孩子", color = appColors().textPrimary, style = textStyle(15f, FontWeights.SemiBold))
                    childStore.children.orEmpty().forEach { child ->
                        ChildRow(child, child.childId == childStore.currentChild?.childId,
                            onSelect = { switchChild(childStore, child, toast) }, onEdit = { editChild = child })
                    }
                    SecondaryButton("添加孩子", { requestAddChild(auth, dialogHost, quotaGate, showAddChild) })
                    val family = overview
                    if (family != null) {
                        FamilyNameSection(family, onRename = { renaming = true })
                        family.members.forEach { member ->
                            MemberTitle(member, family.isOwner, onRole = { roleOf = member }, onRemove = { removing = member })
                        }
                        family.pendingInvitations.forEach { pending ->
                            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                Text("邀请码 ${pending.code}${pending.relation?.let { "（$it）" }.orEmpty()}", Modifier.weight(1f),
                                    color = appColors().textSecondary, style = textStyle(14f, FontWeights.Medium))
                                TextButton({ run("撤销失败") { repository.deleteInvitation(pending.code) } }) { Text("撤销邀请") }
                            }
                        }
                        PrimaryButton("邀请家人", { run("邀请失败") { invitation = repository.createInvitation(null) } })
                    } else if (loadFailed) {
                        ErrorState({ run("加载失败") { repository.refreshFamily(); childStore.loadChildren() } })
                    }
                }
            }
        }
        ToastHost(toast)
    }

    if (showAddChild.value) {
        ChildDetailSheet(null, onDismiss = {
            showAddChild.value = false
            scope.launch { MembershipStore.refresh() }
        })
    }
    editChild?.let { ChildDetailSheet(it, onDismiss = { editChild = null }) }
    QuotaGateHost(quotaGate, onUpgrade = onOpenMembership)
    val family = overview
    if (renaming && family != null) {
        TitleEditDialog("家庭名称", family.name, onSave = { name ->
            run("改名失败") {
                repository.renameFamily(name)
                renaming = false
            }
        }, onCancel = { renaming = false })
    }
    roleOf?.let { member ->
        TitleEditDialog("${member.nickname}的称呼", member.relation.orEmpty(), onSave = { relation ->
            run("保存失败") {
                repository.updateMemberRelation(member.id, relation)
                roleOf = null
            }
        }, onCancel = { roleOf = null })
    }
    removing?.let { member ->
        ConfirmDialog(
            title = if (member.isSelf) "退出这个家庭？" else "移除${member.nickname}？",
            message = "移除后将看不到这个家庭的孩子与错题。",
            confirmText = if (member.isSelf) "确认退出" else "确认移除",
            onConfirm = {
                removing = null
                run("移除失败") {
                    repository.removeMember(member.id)
                    childStore.loadChildren()
                    // one who left has their own family's plan and child quota now, as joining refreshes them
                    MembershipStore.refresh()
                }
            },
            onDismiss = { removing = null },
            showCancel = true,
        )
    }
    invitation?.let { created ->
        val link = "https://app.example/invite/${created.code}"
        AlertDialog(
            onDismissRequest = { invitation = null },
            confirmButton = {
                TextButton({ copyInviteText(context, toast, link, "链接已复制") }) { Text("复制链接") }
            },
            dismissButton = { TextButton({ shareInvite(context, family, link) }) { Text("分享") } },
            title = { Text("邀请家人") },
            text = { Text("邀请码 ${created.code}，7 天内有效。\n$link") },
        )
    }
}

/** 一个孩子：点击切换为当前孩子，右侧编辑。 */
@Composable
fun ChildRow(child: Child, current: Boolean, onSelect: () -> Unit, onEdit: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onSelect, Modifier.weight(1f)) { ChildHeader(child) }
        if (current) Text("当前", color = appColors().brand, style = textStyle(13f, FontWeights.Medium))
        TextButton(onEdit) { Text("编辑") }
    }
}

/** 切换当前孩子；点的就是当前孩子时什么也不做。 */
fun switchChild(childStore: app.exam.ChildRepository, child: Child, toast: ToastState) {
    if (childStore.currentChild?.childId != child.childId) {
        childStore.selectChild(child)
        toast.showMessage("已切换到 ${child.childName}", AppIcons.SWAP)
    }
}

/** 家庭名与改名入口。 */
@Composable
fun FamilyNameSection(family: FamilyOverview, onRename: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(family.name, Modifier.weight(1f), color = appColors().textPrimary, style = textStyle(17f, FontWeights.SemiBold))
        TextButton(onRename) { Text("改名") }
    }
}

/** 一位家人：昵称、称呼与手机号；改称呼，创建者可移除别人，自己可以退出。 */
@Composable
fun MemberTitle(member: FamilyMember, isOwner: Boolean, onRole: () -> Unit, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(member.nickname + (member.relation?.let { " · $it" } ?: "") + (if (member.isOwner) " · 创建者" else ""),
                color = appColors().textPrimary, style = textStyle(15f, FontWeights.Medium))
            Text(member.phone, color = appColors().textSecondary, style = textStyle(12f, FontWeights.Regular))
        }
        // Each row's buttons say whose they are to a screen reader.
        TextButton(onRole, Modifier.semantics { contentDescription = "改${member.nickname}的称呼" }) { Text("改称呼") }
        if (member.isSelf || isOwner) {
            TextButton(onRemove, Modifier.semantics { contentDescription = (if (member.isSelf) "退出" else "移除") + member.nickname }) {
                Text(if (member.isSelf) "退出" else "移除")
            }
        }
    }
}

/** 改一段文字（家庭名、称呼）的对话框；空文字不能保存。 */
@Composable
fun TitleEditDialog(title: String, initial: String, onSave: (String) -> Unit, onCancel: () -> Unit) {
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { TextButton({ onSave(text.trim()) }, enabled = text.isNotBlank()) { Text("保存") } },
        dismissButton = { TextButton(onCancel) { Text("取消") } },
        title = { Text(title) },
        text = { AppTextField(text, { text = it }, title) },
    )
}

/** 邀请链接打开的对话框：先预览邀请，登录后加入。 */
@Composable
fun InviteDialog(code: String, auth: AuthStore, onDismiss: () -> Unit) {
    val dialogHost = LocalDialogHost.current
    val scope = rememberCoroutineScope()
    val repository = remember { FamilyRepository() }
    var preview by remember(code) { mutableStateOf<InvitePreview?>(null) }
    var error by remember(code) { mutableStateOf<String?>(null) }
    LaunchedEffect(code) {
        try {
            preview = repository.fetchInvitePreview(code)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "邀请加载失败"
        }
    }
    val invite = preview
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (invite?.valid == true) {
                TextButton({
                    if (auth.currentUser == null) {
                        dialogHost.requestLogin()
                    } else {
                        scope.launch {
                            try {
                                repository.acceptInvite(code)
                                // the family's plan and child quota are the user's now (the profile's card, the top bar)
                                MembershipStore.refresh()
                                onDismiss()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                error = e.message ?: "加入失败"
                            }
                        }
                    }
                }) { Text(if (auth.currentUser == null) "登录后加入" else "加入家庭") }
            }
        },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text("家庭邀请") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (invite != null) InviteStatus(invite)
                error?.let { Text(it, color = appColors().danger) }
            }
        },
    )
}

/** 邀请的内容：谁邀请、加入哪个家庭、有哪些孩子；失效的邀请说明失效。 */
@Composable
fun InviteStatus(invite: InvitePreview) {
    if (!invite.valid) {
        Text("邀请码无效或已过期", color = appColors().textSecondary)
        return
    }
    Text("${invite.inviterNickname.orEmpty()}邀请你加入「${invite.familyName.orEmpty()}」" +
        (invite.relation?.let { "，称呼：$it" } ?: ""), color = appColors().textPrimary)
    invite.childNames?.takeIf { it.isNotEmpty() }?.let { Text("孩子：" + it.joinToString("、"), color = appColors().textSecondary) }
}

/** 把邀请文字放进剪贴板，并提示 [message]。 */
fun copyInviteText(context: Context, toast: ToastState, text: String, message: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("invite", text))
    toast.showMessage(message, AppIcons.success)
}

private fun shareInvite(context: Context, family: FamilyOverview?, link: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "邀请你加入错题管家的家庭「${family?.name.orEmpty()}」，一起管孩子的错题：$link")
    context.startActivity(Intent.createChooser(send, "邀请家人"))
}
