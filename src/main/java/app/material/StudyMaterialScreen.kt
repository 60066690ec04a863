/*
 * Builds the page from the composition locals (auth store, dialog host, current child) and passes
 * one WebViewState and one ToastState both to the embedded WebView factory and to the print task,
 * so printing works on the page the WebView loaded and its messages show in the host at the
 * bottom. The URL and token are read again on each recomposition. The top row, the optional
 * summary, the not-opened line and the WebView stack in one column, with the WebView taking the
 * height that is left.
 */
package app.material

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.explore.ResourceWebTarget
import app.explore.WebViewState
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDialogHost
import app.login.requestLogin
import app.navigation.PrintJobTask
import app.navigation.exploreWebViewFactory
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.appClickable
import app.ui2.appColors
import kotlinx.coroutines.launch

/**
 * A resource, explore or copybook page in a WebView, with the signed-in token and the current child
 * put in its localStorage; 打印 hands the loaded page to PrintManager, and a copybook's login link
 * opens the app's login.
 */
@Composable
internal fun StudyMaterialScreen(material: ResourceWebTarget, onBack: () -> Unit) {
    val context = LocalContext.current
    val auth = LocalAuthStore.current
    val dialogHost = LocalDialogHost.current
    val child = LocalChildStore.current.currentChild
    // Tied to this composition, so a print job started here is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Shared with PrintJobTask and shown by ToastHost at the bottom, so the print job's messages
    // appear on this screen.
    val messages = remember { ToastState() }
    // Remembered so the WebView and the print task keep the same instance across recompositions.
    val webState = remember { WebViewState() }
    // Both handlers are remembered so the WebView gets the same holders after each recomposition.
    val onLogin = remember { mutableStateOf<Any?>({ dialogHost.requestLogin() }) }
    // The argument must be a Uri, because the cast throws on anything else.
    val onExternal = remember { mutableStateOf<Any?>({ uri: Any? -> context.startActivity(Intent(Intent.ACTION_VIEW, uri as Uri)) }) }
    val url = material.buildUrl()
    // Null when currentSession() gives no session.
    val token = auth.currentSession()?.token
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("返回", Modifier.appClickable(onClick = onBack), color = appColors().primary, style = TextStyles.textStyle(15f, FontWeights.medium))
            Text(material.title, Modifier.weight(1f), color = appColors().textPrimary, maxLines = 1, style = TextStyles.textStyle(16f, FontWeights.semiBold))
            Text("打印", Modifier.appClickable {
                // Each tap launches a new job in the screen's scope, and nothing here stops a
                // second tap while one is running.
                scope.launch(block = PrintJobTask(material, auth, dialogHost, webState, messages, context, 1))
            }, color = appColors().primary, style = TextStyles.textStyle(15f, FontWeights.medium))
        }
        material.summary?.let {
            Text(it, Modifier.padding(horizontal = 16.dp), color = appColors().textSecondary, style = TextStyles.textStyle(12.5f, FontWeights.regular))
        }
        // The message is added above the WebView, which stays in the layout while it shows.
        if (webState.loadingState.value) {
            Text("页面没有打开，稍后再试", Modifier.padding(16.dp), color = appColors().textSecondary)
        }
        // weight(1f) gives the WebView the height left after the bar, the summary and the message.
        // The URL goes in both parsed and raw.
        AndroidView(exploreWebViewFactory(webState, token, child?.childId, Uri.parse(url), url, onLogin, onExternal), Modifier.weight(1f).fillMaxWidth())
        ToastHost(messages)
    }
}
