/*
 * Runs the change-password dialog. A launched effect loads whether the account has a password, and
 * that answer decides whether the old-password field is shown and checked. The save button
 * validates the three fields, then calls changePassword in the composition's coroutine scope.
 * Incrementing reloadKey restarts the load after a failure. The dialog closes itself only after a
 * successful change; a validation or server failure stays inside it as an error block under the
 * fields.
 */
package password

import account.ErrorBlock
import account.LoadingBlock
import account.PasswordInput
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import app.auth.AuthStore
import app.ui2.AppTheme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Whether the account has a password yet (auth/has-password), as the change-password form loads it. */
sealed interface PasswordState
data object PasswordLoading : PasswordState
data class PasswordLoaded(val hasPassword: Boolean) : PasswordState
data class PasswordLoadFailed(val message: String) : PasswordState

/**
 * 修改密码: the old password only when the account has one, the new one twice. The checks are those of
 * ChangePasswordSheet (app/util/AppUtils.submitPasswordChange), in its order, first failure shown.
 */
@Composable
fun ChangePasswordDialog(authRepository: AuthStore, onDismiss: () -> Unit, onChanged: (() -> Unit)?) {
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf<PasswordState>(PasswordLoading) }
    // Bumped by the retry button. As the LaunchedEffect key, each new value cancels a running load
    // and starts a new one.
    val reloadKey = remember { mutableStateOf(0) }
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(reloadKey.value) {
        // Resetting to loading first makes a retry show the loading block again instead of the old
        // failure.
        state.value = PasswordLoading
        state.value = try {
            PasswordLoaded(authRepository.hasPassword())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the dialog or a reload ends the coroutine
            // instead of showing up as a load failure.
            throw e
        } catch (e: Exception) {
            PasswordLoadFailed(e.message ?: "加载失败")
        }
    }
    // This is null while loading or after a failed load, and that null is what keeps save disabled
    // and its click ignored.
    val hasPassword = (state.value as? PasswordLoaded)?.hasPassword
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                // Nothing happens until the status has loaded, or while a change is running.
                if (hasPassword == null || submitting.value) return@TextButton
                error.value = null
                val old = oldPassword.value.trim()
                val message = if (hasPassword && old.isEmpty()) {
                    "请输入原密码"
                } else if (newPassword.value.length < 8) {
                    "新密码至少 8 位"
                } else if (newPassword.value != confirmPassword.value) {
                    "两次密码输入不一致"
                } else {
                    null
                }
                if (message != null) {
                    // Only the first failing check is shown. With a password set, a blank old
                    // field and a 5-character new password, the message is the old-password one,
                    // not the length one.
                    error.value = message
                    return@TextButton
                }
                submitting.value = true
                scope.launch {
                    // submitting stays true until the finally below, so a second tap cannot start
                    // a parallel change.
                    try {
                        // This form asks for no SMS code. The old password goes as typed (only its emptiness is
                        // checked trimmed), as the new one was kept and as the password login takes it.
                        authRepository.changePassword(if (hasPassword) oldPassword.value else null, newPassword.value, "")
                        // onChanged runs before onDismiss, so the caller hears of the change
                        // before the dialog goes away.
                        onChanged?.invoke()
                        onDismiss()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failure without a message falls back to the generic retry-later text.
                        error.value = e.message ?: "修改失败，请稍后再试"
                    } finally {
                        submitting.value = false
                    }
                }
            }, enabled = hasPassword != null && !submitting.value) { Text("保存") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text("修改密码") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // The form body follows the load state. The error block below it is drawn in every
                // state.
                when (val s = state.value) {
                    PasswordLoading -> LoadingBlock()
                    is PasswordLoadFailed -> ErrorBlock(s.message, onRetry = { reloadKey.value += 1 })
                    is PasswordLoaded -> {
                        // The old-password field appears only when the account has a password,
                        // matching the check the save button makes.
                        if (s.hasPassword) {
                            PasswordInput("原密码", "请输入当前密码", oldPassword.value) { oldPassword.value = it }
                        }
                        PasswordInput("新密码", "至少 8 位", newPassword.value) { newPassword.value = it }
                        PasswordInput("确认新密码", "再次输入新密码", confirmPassword.value) { confirmPassword.value = it }
                    }
                }
                // Validation and change errors have no retry. They stay until the next save tap
                // clears them.
                error.value?.let { ErrorBlock(it, onRetry = null) }
            }
        },
        containerColor = AppTheme.colors.dialogBackground
    )
}
