/*
 * Lets page script report whether content is printable and passes that flag to the main thread
 * through a Handler.
 */
package app.explore;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class PrintBridge {
    public final WebViewState state;
    public final Handler handler;

    public PrintBridge(WebViewState state) {
        this.state = state;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Script calls this on a thread other than the main one, so the state update is posted rather
     * than made directly.
     */
    @JavascriptInterface
    public final void reportPrintable(boolean printable) {
        this.handler.post(new PrintableStateUpdater(this, printable));
    }
}
