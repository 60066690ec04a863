package app.navigation

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import app.auth.AuthStore
import app.explore.ResourceWebTarget
import app.explore.WebViewState
import app.login.DialogHost
import app.share.ShareHelper
import app.login.requestLogin
import app.ui2.ToastState as MessageHost
import kotlinx.coroutines.CoroutineScope

/**
 * One task type for two jobs: kind 0 settles the navigation transition and any other kind prints
 * the current web page. Every argument is cast to the type its job needs, so a mismatched one
 * throws.
 */
class PrintJobTask(
    val receiver: Any?,
    val source: Any?,
    val target: Any?,
    val holder: Any?,
    val list: Any?,
    val context: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) throw NoWhenBranchMatchedException() else runPrint()
    }

    /* Kind 0 is navigation-compose's NavHost settling its transition; nothing in the build constructs it (the NavHost
       copies of app.navigation stay out, as the stand-in Navigation has no transitions).
    @Suppress("UNCHECKED_CAST")
    private fun runSyncOne() {
        val transition = receiver as Transition<NavBackStackEntry>
        // Acts only once the transition has settled, and only if the back stack is empty or the
        // settled entry is the expected target.
        if (transition.currentState == transition.targetState &&
            ((source as NavHostController).currentBackStackEntry == null || transition.targetState == target)
        ) {
            val navigator = context as ComposeNavigator
            for (entry in (list as State<List<NavBackStackEntry>>).value) {
                // Every visible entry is marked complete, not just the settled one.
                navigator.state.markTransitionComplete(entry)
            }
            // Keep only the stored value of the entry the transition settled on.
            (holder as MutableObjectFloatMap<String>).removeIf { key, _ -> key != transition.targetState.id }
        }
    }
    */

    private fun runPrint() {
        val messages = list as MessageHost
        val webState = holder as WebViewState
        val page = receiver as ResourceWebTarget
        // A "/copybook" page needs a signed-in user; without one the dialog is shown and nothing
        // is printed.
        if (page.publicPath.startsWith("/copybook") && (source as AuthStore).currentUser() == null) {
            (target as DialogHost).requestLogin()
            return
        }
        val webView = webState.webView
        // Printing a page that is still loading or failed would give an incomplete document, so
        // the user is told to retry instead.
        if (webView != null && !webState.expanded.value && !webState.loadingState.value) {
            val context = this.context as Context
            val jobName = page.title
            // "print" is the platform's print service name; the safe cast gives null on devices
            // without that service.
            val manager = context.getSystemService("print") as? PrintManager
            if (manager == null) {
                messages.show("这台设备没有打印服务")
            } else {
                val documentName = ShareHelper.sanitizeFileName(jobName)
                // A4 with no minimum margins; the same name labels both the job and the adapter.
                val attributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()
                manager.print(documentName, webView.createPrintDocumentAdapter(documentName), attributes)
            }
        } else {
            messages.show("这一页还没加载完，等一下再试")
        }
    }
}
