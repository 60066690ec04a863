/*
 * Mutable holder pairing a key with a main-axis size; toString prints both fields, and NO_INSTANCE
 * is one shared Sentinel.
 */
package app.coroutine;

import app.format.ColumnMeasure;

public final class CachedItem {
    public static final Sentinel NO_INSTANCE = new Sentinel();
    public int mainAxisSize;
    public Object key;

    @Override
    public final String toString() {
        return ColumnMeasure.finish(new StringBuilder("CachedItem(key=").append(this.key).append(", mainAxisSize="), this.mainAxisSize, ')');
    }
}
