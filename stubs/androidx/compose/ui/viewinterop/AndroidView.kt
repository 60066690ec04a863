// Stand-in for Compose UI's AndroidView: makes the view once (kept in the composition) and runs update on
// it each pass; the node shows the view's class. The view is not attached to a window. An EditText is a text field
// of the tree: its hint and text show, and typed text is set on it.
@file:JvmName("AndroidViewKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val composer = currentComposer
    val context = composer.k(LocalContext)
    val view = rememberIn(composer, emptyArray()) { factory(context) }
    update(view)
    emitNode(composer, "AndroidView", modifier, { node ->
        node.extras["view"] = view.javaClass.simpleName
        if (view is EditText) {
            node.placeholder = view.hint?.toString()
            node.value = view.text?.toString()
            node.onValueChange = { view.setText(it) }
        }
    })
}
