/*
 * Supplies two pieces of the login form: the phone-number text field laid out inside a row, and a
 * ticker that lowers a shared Countdown by one each second. The ticker keys its effect on the
 * current value, so each decrement restarts the effect and schedules the next tick, until the
 * value reaches 0.
 */
package app.forms

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** 手机号输入框的内容（SearchField 框内） */
@Composable
fun RowScope.SearchFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
) {
    TextInput(value, onValueChange, "请输入手机号", KeyboardOptions(keyboardType = KeyboardType.Phone), interactionSource,
        Modifier.weight(1f).padding(horizontal = 16.dp).focusRequester(focusRequester))
}

/** 登录页在时，重发倒计时每秒减一，到 0 为止 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CountdownTicker(countdown: Countdown, composer: Composer, changed: Int) {
    val remaining = countdown.remaining.intValue
    // Writing remaining - 1 changes the key, which cancels this effect and launches a new one;
    // that is what makes the loop (60 → 59 → … → 0). At 0 the new effect does nothing, so ticking
    // stops. If the ticker leaves composition during the delay, the value stays where it was.
    LaunchedEffect(remaining) {
        if (remaining > 0) {
            delay(1000)
            countdown.remaining.intValue = remaining - 1
        }
    }
}
