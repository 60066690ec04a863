/*
 * Routes a WebView's page lifecycle into the shared WebViewState and decides which main-frame
 * navigations stay in the view. Every page start sets expanded, clears loadingState and
 * errorState, and evaluates each injected script. A page finish or a main-frame error clears
 * expanded, and such an error also sets loadingState. visibleState follows canGoBack after history
 * updates and page finishes.
 */
package app.explore

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class ExploreWebViewClient(
    private val entryUri: Uri,
    private val state: WebViewState,
    private val onLoginRequired: () -> Any?,
    private val onExternalUrl: (Uri) -> Unit,
    private val injectedScripts: List<String>,
) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        state.visibleState.value = view.canGoBack()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        state.expanded.value = false
        state.visibleState.value = view.canGoBack()
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        state.expanded.value = true
        state.loadingState.value = false
        state.errorState.value = false
        injectedScripts.forEach { view.evaluateJavascript(it, null) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            state.expanded.value = false
            state.loadingState.value = true
        }
    }

    /**
     * Subframe loads always proceed. A main-frame link to another host goes to onExternalUrl, and
     * a path beginning with /login goes to onLoginRequired; both are consumed. EMBED_PATHS
     * prefixes and the entry path load normally. Any other same-host path is consumed and nothing
     * happens: with entry /a, a link to /b is ignored.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) return false
        val uri = request.url
        val path = uri.path.orEmpty()
        return when {
            uri.host != entryUri.host -> {
                onExternalUrl(uri)
                true
            }

            path.startsWith("/login") -> {
                onLoginRequired()
                true
            }

            // 同一站点内，仅放行指定前缀的路径与入口页本身
            ResourceWebTarget.EMBED_PATHS.any { path.startsWith(it) } -> false

            path != entryUri.path -> {
                true
            }

            else -> false
        }
    }
}
