/*
 * Callback whose run returns at once with no effect.
 */
package app.imagecolor;

import app.feed.Callback;

public final class NoOpCallback implements Callback {
    public final void run() {
    }
}
