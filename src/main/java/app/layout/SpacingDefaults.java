/*
 * Holds one shared ScreenContext, built from 17 and a zero byte and created once when the class
 * loads.
 */
package app.layout;

import app.coroutine.ScreenContext;

public abstract class SpacingDefaults {
    public static final ScreenContext defaultSpacing = new ScreenContext(17, (byte) 0);
}
