// Stand-in for Compose UI's dialogs and popups (androidx.compose.ui.window): the content is composed in
// place under a Dialog/Popup node (there is no second window), so the host shows and acts on it; back dismisses a dialog.
@file:JvmName("DialogKt")

package androidx.compose.ui.window

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.IntOffset

class DialogProperties(val dismissOnBackPress: Boolean = true, val dismissOnClickOutside: Boolean = true,
                       val usePlatformDefaultWidth: Boolean = true, val decorFitsSystemWindows: Boolean = true)

class PopupProperties(val focusable: Boolean = false, val dismissOnBackPress: Boolean = true, val dismissOnClickOutside: Boolean = true)

@Composable
fun Dialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: @Composable () -> Unit) {
    // back goes to the dialog first, as to the dialog's own window, which keeps it even when it doesn't dismiss
    BackHandler { if (properties.dismissOnBackPress) onDismissRequest() }
    emitNode(currentComposer, "Dialog", null) { content() }
}

@Composable
fun Popup(alignment: Alignment = Alignment.TopStart, offset: IntOffset = IntOffset.Zero, onDismissRequest: (() -> Unit)? = null,
          properties: PopupProperties = PopupProperties(), content: @Composable () -> Unit) =
    emitNode(currentComposer, "Popup", null) { content() }
