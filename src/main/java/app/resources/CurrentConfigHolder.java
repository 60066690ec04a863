package app.resources;

import app.feed.r1_2;
import app.feed.u_2;

import app.share.ShareContent2;

/**
 * Shared static state that starts out as null.
 */
public abstract class CurrentConfigHolder {
    public static final r1_2 state = u_2.A(null);

    /**
     * Replaces the value seen by everyone who reads state.
     */
    public static void updateState(ShareContent2 config) {
        state.setValue(config);
    }
}
