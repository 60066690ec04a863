/*
 * A CacheListener whose clear method is empty and has no effect.
 */
package app.mistake.ui2;

import app.feed.CacheListener;

public final class NoOpListener implements CacheListener {
    @Override // app.feed.CacheListener
    public final void clear() {
    }
}
