/*
 * Adapts the login steps' calls, which put a composer and a change mask after the usual arguments,
 * to the shared form components. Each function passes on the ordinary arguments, drops the
 * trailing ones, and swaps a null modifier for the empty Modifier.
 */
package login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.forms.SearchField
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.TextStyles

/**
 * 登录表单的组件，按 LoginSteps 的调用方式（参数后跟 composer 与标记）：按钮和手机号输入框就是
 * InputComponents 里的 PrimaryButton 和 SearchField。
 */
@Suppress("UNUSED_PARAMETER")
object LoginComponents {
    /**
     * Text, enabled, loading and onClick are passed through to app.forms.PrimaryButton unchanged
     * and in the same order.
     */
    @JvmStatic
    fun PrimaryButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
        app.forms.PrimaryButton(text, enabled, loading, onClick, modifier ?: Modifier)

    /**
     * The phone field is the shared SearchField. The focus requester is passed on, so a caller
     * holding it can request focus for this field.
     */
    @JvmStatic
    fun PhoneField(value: String, onValueChange: (String) -> Unit, modifier: Modifier?, focusRequester: FocusRequester, composer: Composer, changed: Int) =
        SearchField(value, onValueChange, modifier ?: Modifier, focusRequester)

    /** 表单下方的错误说明 */
    @JvmStatic
    fun ErrorText(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
        Text(text, modifier ?: Modifier, color = AppTheme.colors.errorText, style = TextStyles.create(13f, FontWeights.Regular))
}
