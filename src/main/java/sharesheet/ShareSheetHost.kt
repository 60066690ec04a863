/*
 * Shows a modal bottom sheet while CurrentConfigHolder holds ShareContent, built by
 * ScreenContentLambda from a toast state, the composition's scope and a close callback. Both that
 * callback and dismissing the sheet set the holder to null, which removes the sheet.
 */
package sharesheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.resources.CurrentConfigHolder
import app.share.ShareContent
import app.ui.content.ScreenContentLambda
import app.ui2.rememberToastState

/** Shows the share sheet (ScreenContentLambda kind 12) for what was last handed to CurrentConfigHolder; closing it clears that. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareSheetHost() {
    val scope = rememberCoroutineScope()
    // Any other value, including null, draws nothing.
    val content = CurrentConfigHolder.state.value as? ShareContent ?: return
    val toast = rememberToastState()
    val onClose = { _: Boolean -> CurrentConfigHolder.state.value = null }
    val sheet = ScreenContentLambda(toast, onClose, content, LocalContext.current, scope, 12)
    ModalBottomSheet(onDismissRequest = { onClose(false) }) { sheet(null) }
}
