package app.coroutine

import collection.ObjectMap
import composable.RestartableLambda
import saveable.StateStore

class ComposableCache(
    val scope: StateStore,
    val itemsProvider: ItemProviderFactory,
) {
    /**
     * Entries are keyed by item key. Each entry remembers the index and content type its lambda
     * was built for.
     */
    val lambdas = ObjectMap<Any?, CachedItemContent>()

    /**
     * @param index The index of the item to lookup.
     * @param key The key of the item to lookup.
     * @param contentType Item content type.
     *
     * @return Lambda
     */
    fun obtainComposable(index: Int, key: Any?, contentType: Any?): Function2<*, *, *> {
        val cached = lambdas.get(key)
        // The cached entry is reused only if both index and content type still match. Otherwise it
        // is replaced, and its lambda is dropped.
        return if (cached != null && cached.index == index && cached.contentType == contentType) {
            // The lambda is built lazily. Content that was cleared, for example by CleanupTask
            // kind 0, is rebuilt here.
            cached.content ?: RestartableLambda(ContentLambda(0, cached.owner, cached), true, 818252804)
                .also { cached.content = it }
        } else {
            val newItem = CachedItemContent(this, index, key, contentType)
            lambdas.set(key, newItem)
            newItem.content ?: RestartableLambda(ContentLambda(0, this, newItem), true, 818252804)
                .also { newItem.content = it }
        }
    }

    /**
     * @param key The key of the item to check.
     *
     * @return the content type of the item with [key], or `null` if it is unknown.
     */
    fun lookup(key: Any?): Any? {
        // A null key is never looked up. A cached type wins over the provider, and an index of -1
        // means the key is unknown.
        if (key != null) {
            val previous = lambdas.get(key)
            if (previous != null) {
                return previous.contentType
            }

            val current = itemsProvider() as ItemProvider
            val newIndex = current.indexOf(key)
            if (newIndex != -1) return current.contentTypeAt(newIndex)
        }
        return null
    }
}
