/*
 * Shows the update dialog driven by UpdateChecker.pendingRelease. A launch effect, guarded by a
 * saveable flag, calls fetchLatest and then offerUpdate. The dialog appears while the pending
 * value is a required or optional state, and UpdateInstaller.state sets the downloading flag.
 * Downloads go to a module-level MainScope that outlives this composable.
 */
package app.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.ui.compose.BaseDecoder
import kotlinx.coroutines.MainScope

/** 立即更新的下载在这里跑，不随界面取消：下载中转屏（Activity 重建）不会丢掉下载。 */
private val downloadScope = MainScope()

/**
 * 启动时查一次新版本；有新版本（启动时或设置里查到）就弹更新对话框（UpdateDialogLambda）：必须更新的关不掉，
 * 可选的点「以后再说」后不再提示。
 */
@Composable
fun UpdatePrompt() {
    val context = LocalContext.current
    val scope = downloadScope
    // checked once per start: a recreated activity (turned) does not offer again what 以后再说 put off
    val checked = rememberSaveable { mutableStateOf(false) }
    // LaunchedEffect(Unit) runs again on every new composition, including after recreation, and
    // the restored flag makes that rerun return at once.
    LaunchedEffect(Unit) {
        if (checked.value) return@LaunchedEffect
        checked.value = true
        UpdateChecker.fetchLatest()
        UpdateChecker.offerUpdate()
    }
    val state = UpdateChecker.pendingRelease.collectAsState().value
    // Any other value, such as null or IdleState, returns early and composes no dialog.
    val release = (state as? RequiredUpdateState)?.release ?: (state as? OptionalUpdateState)?.release ?: return
    val required = state is RequiredUpdateState
    val download = UpdateInstaller.state.value
    val downloading = download is DownloadState.Downloading
    // Only an optional update clears the pending release on back or outside tap. A required one
    // keeps the dialog up.
    Dialog(onDismissRequest = { if (!required) UpdateChecker.pendingRelease.value = null }) {
        if (required) {
            // Required updates wrap the same content in ScaleAlphaAnimated. The last
            // UpdateDialogLambda argument is 1 here and 0 below.
            BaseDecoder.ScaleAlphaAnimated(
                ComposableLambda(-191299712, true, UpdateDialogLambda(release, downloading, download, scope, context, 1)),
                currentComposer, 6,
            )
        } else {
            UpdateDialogLambda(release, downloading, download, scope, context, 0).invoke(currentComposer, 1)
        }
    }
}
