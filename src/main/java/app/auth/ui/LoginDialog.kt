/*
 * Shows the login flow in a dialog with a close button above LoginContent. LoginContent gets the
 * AuthStore and a LoginViewModel that is remembered for as long as the dialog stays in the
 * composition.
 */
package app.auth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.auth.AuthStore
import app.forms.CloseButton
import app.forms.DisposableEffectBlock
import app.forms.LoginViewModel
import app.ui2.AppTheme
import app.ui2.Dimens
import app.util.LoginSteps

/**
 * 登录弹窗（AppRoot 在有登录请求时显示）：手机号 + 验证码或密码登录，登录成功或点关闭都调 [onDismiss]。
 * 解开混淆的代码里它叫 AppUtils.authPrompt（ComposeLambda kind 9 重放它）。
 */
@Composable
fun LoginDialog(viewModel: AuthStore, onDismiss: () -> Unit) {
    // Remembered without keys, so the form survives recomposition but starts fresh each time the
    // dialog opens.
    val state = remember { LoginViewModel() }
    // 验证成功时关闭弹窗；弹窗离开时清掉这个回调
    DisposableEffect(state, DisposableEffectBlock(0, state, onDismiss))
    // Tapping outside or pressing back closes the dialog the same way as the close button, without
    // logging in.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .background(AppTheme.colors.surface, RoundedCornerShape(Dimens.cornerRadius.dp))
                .padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            // Aligned to the column's end, so it sits at the end of the top row.
            CloseButton(onDismiss, Modifier.align(Alignment.End), currentComposer, 0)
            LoginSteps.LoginContent(state, viewModel, null, currentComposer, 0, 4)
        }
    }
}
