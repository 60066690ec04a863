/*
 * Shows the SMS code field inside a frame that follows its focus. Every edit is passed up to the
 * caller, and a submit callback fires when the typed digits first reach six.
 */
package designsystem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.forms.FieldFrame
import app.forms.TextInput

/** 短信验证码输入框 */
@Suppress("UNUSED_PARAMETER")
object OtpInput {
    /** 验证码位数 */
    const val LENGTH = 6

    /** 输入满 [LENGTH] 位数字时调 [onComplete]（即提交验证码）。 */
    @JvmStatic
    @Composable
    fun CodeField(value: String, onValueChange: (String) -> Unit, modifier: Modifier?, flags: Int, onComplete: () -> Unit, composer: Composer, changed: Int) {
        // The source is remembered so the same instance survives recomposition. The text input and
        // the focus state below share it.
        val interactionSource = remember { MutableInteractionSource() }
        val focused by interactionSource.collectIsFocusedAsState()
        FieldFrame(focused, modifier ?: Modifier) {
            // Only digits count. onComplete fires after onValueChange when the new text has
            // exactly six digits that differ from the digits in the current value, so an edit that
            // leaves the same six digits does not submit again. For example, "12345" → "123456"
            // fires, but then adding a space does not.
            TextInput(value, { onValueChange(it); if (it.filter { c -> c in '0'..'9' }.let { d -> d.length == LENGTH && d != value.filter { c -> c in '0'..'9' } }) onComplete() }, "请输入 6 位验证码",
                KeyboardOptions(keyboardType = KeyboardType.NumberPassword), interactionSource, Modifier.weight(1f).padding(horizontal = 16.dp))
        }
    }
}
