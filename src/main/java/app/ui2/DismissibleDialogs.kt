/*
 * Shows content in a dialog that is not held to the platform default width. Back presses and
 * dismiss requests reach onDismiss only when dismissible is true, and taps outside never dismiss
 * it.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalProviderFactory
import app.feed.y_2

val dialogLocal = y_2(LocalProviderFactory(12))

@Composable
fun showDismissibleDialog(
    onDismiss: () -> Unit,
    dismissible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Keyed on both inputs, so the lambda is rebuilt when either changes and a stale onDismiss is
    // never called.
    val onDismissRequest = remember(dismissible, onDismiss) { { if (dismissible) onDismiss() } }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        content()
    }
}
