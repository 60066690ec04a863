/*
 * Groups four Boolean state holders and a WebView reference: expanded is built from Boolean.TRUE,
 * the loading, error and visible holders from Boolean.FALSE, and webView starts as null until
 * assigned.
 */
package app.explore;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import app.feed.ComposerOps;

public final class WebViewState {
    public final MutableState<Boolean> expanded = ComposerOps.A(Boolean.TRUE);
    public final MutableState<Boolean> errorState;
    public final MutableState<Boolean> loadingState;
    public final MutableState<Boolean> visibleState;
    public WebView webView;

    public WebViewState() {
        Boolean bool = Boolean.FALSE;
        this.loadingState = ComposerOps.A(bool);
        this.errorState = ComposerOps.A(bool);
        this.visibleState = ComposerOps.A(bool);
    }
}
