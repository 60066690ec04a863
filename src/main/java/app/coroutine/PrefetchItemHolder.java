/*
 * Per-item record for prefetching: fixed owner, key and content type, a mutable index, and a
 * layout lambda assigned after construction.
 */
package app.coroutine;

import app.runtime.ComposableLambda;

public final class PrefetchItemHolder {
    public final ComposableCache owner;
    public ComposableLambda layout;
    public final Object key;
    public final Object contentType;
    public int index;

    public PrefetchItemHolder(ComposableCache owner, int index, Object key, Object contentType) {
        this.owner = owner;
        this.key = key;
        this.contentType = contentType;
        this.index = index;
    }
}
