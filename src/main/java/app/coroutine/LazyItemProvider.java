/*
 * Contract for a lazy list's item source, covering counts, indices, keys, per-index sizes and
 * types, pinning, placement and release.
 */
package app.coroutine;

public interface LazyItemProvider {
    void placeItems(int index, int height, int loc);

    long getItemSize(int index);

    int getFirstVisibleIndex();

    boolean isPinned();

    int getCount();

    void release();

    Object getKey();

    int getSpan();

    Object getItemType(int index);

    boolean isEmpty();

    int getIndex();

    int getLastIndex();
}
