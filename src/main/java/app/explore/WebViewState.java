package app.explore;

import android.webkit.WebView;

import app.feed.r1_2;

public final class WebViewState {
    /**
     * Only expanded starts true; loading, error and visible start false, and webView stays null
     * until assigned.
     */
    public final r1_2 expanded = b1.u_2.A(Boolean.TRUE);
    public final r1_2 errorState;
    public final r1_2 loadingState;
    public final r1_2 visibleState;
    public WebView webView;

    public WebViewState() {
        Boolean bool = Boolean.FALSE;
        this.loadingState = b1.u_2.A(bool);
        this.errorState = b1.u_2.A(bool);
        this.visibleState = b1.u_2.A(bool);
    }
}
