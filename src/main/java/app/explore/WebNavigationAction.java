/*
 * Zero-argument action on the WebView held by a WebViewState: variant 0 runs a script that
 * dispatches a custom layout event in the page, and any other variant navigates back.
 */
package app.explore;

import android.webkit.WebView;

public final class WebNavigationAction implements kotlin.jvm.functions.Function0 {

    public final WebViewState state;
    public final int variant;

    public WebNavigationAction(WebViewState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                WebView webView = this.state.webView;
                // A null webView makes either branch do nothing, yet both still return Unit; the
                // script's result callback is null, so its value is discarded.
                if (webView != null) {
                    ((WebView) webView).evaluateJavascript("window.dispatchEvent(new Event('ctgj:copybook-layout'))", null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                WebView webView2 = this.state.webView;
                if (webView2 != null) {
                    ((WebView) webView2).goBack();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
