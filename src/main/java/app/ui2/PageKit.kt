package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import settings.ConfirmDialog

// Page pieces the mistake pages import by their design names.


typealias AppSnackbarState = ToastState

@Composable
fun rememberAppSnackbarState(): AppSnackbarState = rememberToastState()

@Composable
fun AppSnackbarHost(state: AppSnackbarState) = ToastHost(state)

fun AppSnackbarState.showError(error: Throwable) = showError(error.message ?: "出错了，请重试")
fun AppSnackbarState.showCameraUnavailable() = showError("相机打不开，请检查权限")
fun AppSnackbarState.showImageLoadFailed() = showError("这张图片读不出来")

/** A line at the bottom while something runs in the background (nothing when [text] is null). */
@Composable
fun BusyHint(text: String?) {
    text ?: return
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        Text(text, color = appColors().inkMuted)
    }
}

/** The page of an item that is gone: still loading, or [message]. */
@Composable
fun MissingContentPage(title: String, onBack: () -> Unit, loading: Boolean, modifier: Modifier, message: String) {
    Column(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        PageTopBar(title, onBack)
        if (loading) AppLoadingIndicator() else Text(message, color = appColors().inkMuted)
    }
}

/** Back (and the page's back button) asks first while [hasChanges]; the prompt's 离开 calls [onLeave]. */
@Composable
fun rememberLeaveConfirm(hasChanges: Boolean, onLeave: () -> Unit): () -> Unit {
    val asking = remember { mutableStateOf(false) }
    val back = { if (hasChanges) asking.value = true else onLeave() }
    BackHandler(enabled = true, onBack = back)
    if (asking.value) {
        ConfirmDialog("放弃修改？", "还没保存，离开后这次的修改会丢失", "离开",
            onConfirm = { asking.value = false; onLeave() }, onDismiss = { asking.value = false }, showCancel = true)
    }
    return back
}

/** The icons of the three card states (ThemeColors2.shapeForState): neutral, danger, success. */
object CardForm {
    val neutralShape = AppIcons.info
    val dangerShape = AppIcons.warning
    val successShape = AppIcons.checkCircle
}

/** A note's colour from its name (grey, red, blue ...). */
fun labelColor(name: String?): Color = Color(ThemeColors2.namedColor(name))

/** A clickable that names what it does ([label]) for the ones that cannot see its icon. */
fun Modifier.appClickable(label: String, onClick: () -> Unit): Modifier = clickable(onClickLabel = label, onClick = onClick)
