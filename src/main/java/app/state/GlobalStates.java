/*
 * Shared ExtraKey defaults: an empty list, a 4096 by 4096 size, and false and true flags, created
 * in declaration order when the class initialises.
 */
package app.state;

import app.ui.size.Dimension;
import app.ui.size.Size2;
import checks.Preconditions;
import app.ui.mistakes.EmptyList;
import extras.ExtraKey;

public abstract class GlobalStates {
    public static final ExtraKey defaultState = new ExtraKey(EmptyList.INSTANCE);
    public static final ExtraKey bitmapCache;

    static {
        // Each side is checked before it is built.
        Preconditions.checkSize(4096);
        Dimension width = new Dimension(4096);
        Preconditions.checkSize(4096);
        Dimension height = new Dimension(4096);
        // Both sides are equal, so the default of bitmapCache is a square size.
        bitmapCache = new ExtraKey(new Size2(width, height));
    }

    public static final ExtraKey falseFlag = new ExtraKey(Boolean.FALSE);
    public static final ExtraKey trueFlag = new ExtraKey(Boolean.TRUE);
}
