package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

enum class ToastTone { Default, Error, Celebrate }

/** One short message: its text, an optional icon, its tone, and how long it stays. */
data class ToastMessage(
    val text: String,
    val icon: ImageVector? = null,
    val tone: ToastTone = ToastTone.Default,
    val durationMillis: Long = 2400L,
) {
    /** As the Java callers build it: text, icon, tone (null: the default) and the defaults mask. */
    constructor(text: String, icon: ImageVector?, tone: ToastTone?, defaults: Int) : this(text, icon, tone ?: ToastTone.Default)

    companion object {
        @JvmStatic fun of(text: String) = ToastMessage(text)
        @JvmStatic fun error(text: String) = ToastMessage(text, AppIcons.warning, ToastTone.Error)
    }
}

/** The message a ToastHost shows; showing another replaces it, and the host clears it after its duration. */
class ToastState {
    var message: ToastMessage? by mutableStateOf(null)

    fun show(message: ToastMessage) { this.message = message }
    fun post(message: ToastMessage) = show(message)
    fun post(text: String) = show(text)
    fun show(text: String, isError: Boolean = false) = show(if (isError) ToastMessage.error(text) else ToastMessage(text))
    fun showToast(text: String) = show(text)
    fun showMessage(text: String, icon: ImageVector? = null) = show(ToastMessage(text, icon))
    @JvmOverloads fun showError(text: String, icon: ImageVector? = null) = show(ToastMessage(text, icon ?: AppIcons.warning, ToastTone.Error))
    fun showSaved() = show(ToastMessage("已保存", AppIcons.done))
    fun showDeleted() = show(ToastMessage("已删除", AppIcons.delete))
    fun dismiss() { message = null }

    companion object {
        // As the Java callers call them: the state, the text, the icon and the defaults mask.
        @JvmStatic fun show(state: ToastState, text: String, icon: ImageVector?, defaults: Int) = state.show(ToastMessage(text, icon))
        @JvmStatic fun showError(state: ToastState, text: String, icon: ImageVector?, defaults: Int) = state.showError(text, icon)
        @JvmStatic @JvmName("showMessage\$default")
        fun showMessageDefault(state: ToastState, text: String, icon: ImageVector?, defaults: Int) = state.showMessage(text, icon)
    }
}

@Composable
fun rememberToastState(): ToastState = remember { ToastState() }

/** Shows the state's message at the bottom of the screen until its duration has passed. */
@Composable
fun ToastHost(state: ToastState, modifier: Modifier? = null) {
    val message = state.message ?: return
    LaunchedEffect(message) {
        delay(message.durationMillis)
        if (state.message === message) state.dismiss()
    }
    Box((modifier ?: Modifier).fillMaxWidth().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        Row(
            Modifier.background(appColors().ink.copy(alpha = 0.88f), RoundedCornerShape(20.dp)).padding(16.dp, 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            message.icon?.let { Icon(it, null, Modifier.size(18.dp), appColors().surface) }
            Text(message.text, color = appColors().surface)
        }
    }
}
