/*
 * Holds one shared MutableState, built from null by ComposerOps.A, and replaces its value with the
 * given share content on each updateState call.
 */
package app.resources;

import androidx.compose.runtime.MutableState;
import app.feed.ComposerOps;

import app.share.ShareContent;

public abstract class CurrentConfigHolder {
    public static final MutableState<Object> state = ComposerOps.A(null);

    public static void updateState(ShareContent config) {
        state.setValue(config);
    }
}
