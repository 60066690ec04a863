/*
 * Confirms account deletion in a dialog that runs AuthStore.deleteAccount on a scope tied to the
 * composition. The dialog keeps two remembered states: a deleting flag that locks the dialog while
 * the request runs, and an error text shown through ErrorBlock without a retry button. The file
 * also holds small shared form pieces: a masked single-line password field, a spinner and an error
 * message.
 */
package account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.auth.AuthStore
import app.ui2.AppTheme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** 注销账户: deletes the account on the server; AuthStore then signs out, which closes the settings page. */
@Composable
fun DeleteAccountDialog(authRepository: AuthStore, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    // While true, onDismissRequest is ignored and both buttons are disabled, so the dialog cannot
    // close or send a second delete during the request.
    val deleting = remember { mutableStateOf(false) }
    // Cleared on each confirm press, so an old failure is not left showing during a retry.
    val error = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = { if (!deleting.value) onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                deleting.value = true
                error.value = null
                scope.launch {
                    try {
                        // On success AuthStore has already logged out by the time the dialog
                        // closes.
                        authRepository.deleteAccount()
                        onDismiss()
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the composition ends the job
                        // instead of showing it as an error.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure shows its own message in the dialog, and a null
                        // message falls back to the fixed text.
                        error.value = e.message ?: "注销失败，请稍后再试"
                    } finally {
                        // This also runs after success, which re-enables the buttons.
                        deleting.value = false
                    }
                }
            }, enabled = !deleting.value) { Text("确认注销", color = AppTheme.colors.danger) }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !deleting.value) { Text("取消") } },
        title = { Text("注销账户？") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("将永久删除账户和所有数据，包括孩子档案、错题与复习记录，且无法恢复。")
                error.value?.let { ErrorBlock(it, onRetry = null) }
            }
        },
        containerColor = AppTheme.colors.dialogBackground
    )
}

/** A password field with its label and hint. */
@Composable
fun PasswordInput(label: String, placeholder: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        visualTransformation = PasswordVisualTransformation(),
        singleLine = true
    )
}

@Composable
fun LoadingBlock() {
    CircularProgressIndicator()
}

/** An error message, with 重试 when [onRetry] is given. */
@Composable
fun ErrorBlock(message: String, onRetry: (() -> Unit)?) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(message, color = AppTheme.colors.danger)
        // With a null onRetry, as in the delete dialog, only the message shows.
        if (onRetry != null) TextButton(onClick = onRetry) { Text("重试") }
    }
}
