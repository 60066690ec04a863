/*
 * Supplies the inner parts of text fields: a decoration that lays a hint under an empty field, and
 * the row contents of a password field. PasswordFieldContent holds no state. The caller owns the
 * value and the visible flag, and must update them in onValueChange and onToggleVisible, or the
 * field never changes. The keyboard's Done action calls onSubmit.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.forms.TextInput
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.TextStyles

/** 输入框的装饰：没有内容时显示提示文字 */
@Composable
fun HintDecoration(value: String, hint: String, innerTextField: @Composable () -> Unit) {
    // CenterStart stacks the hint and the input at the same start-aligned spot, so the hint sits
    // where typed text will appear.
    Box(contentAlignment = Alignment.CenterStart) {
        // The hint is drawn only while value is empty, so the first typed character removes it.
        if (value.isEmpty()) Text(hint, color = AppTheme.colors.textHint, style = TextStyles.create(15f, h3.s_2.f))
        // Drawn after the hint, so it sits on top, and drawn even when empty, so the cursor and
        // typing still work.
        innerTextField()
    }
}

/** 密码输入框的内容：密码（可切换明文）和显示/隐藏按钮，键盘“完成”即提交 */
@Composable
fun RowScope.PasswordFieldContent(
    visible: Boolean,
    onSubmit: () -> Unit,
    value: String,
    onValueChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    onToggleVisible: () -> Unit,
) {
    // weight(1f) gives the input all the width the icon leaves. When visible is false,
    // PasswordVisualTransformation masks the text; otherwise it is shown plainly.
    TextInput(value, onValueChange, "请输入密码", KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        interactionSource, Modifier.weight(1f).padding(start = 16.dp), KeyboardActions(onDone = { onSubmit() }),
        if (visible) VisualTransformation.None else PasswordVisualTransformation())
    // The icon shows the action a tap will take. While the password is visible, it shows
    // visibilityOff with "隐藏密码". It swaps only after the caller flips visible.
    Icon(if (visible) AppIcons.visibilityOff else AppIcons.visibility, if (visible) "隐藏密码" else "显示密码",
        Modifier.padding(end = 16.dp).size(20.dp).clickable(onClick = onToggleVisible), tint = AppTheme.colors.textSecondary)
}
