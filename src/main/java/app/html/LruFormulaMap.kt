package app.html

// Access-ordered map that drops the least recently used entry once it holds more than 256
class LruFormulaMap(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean,
) : LinkedHashMap<String, Any?>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Runs after every put, so the map never keeps more than 256 entries.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any?>): Boolean {
        return size > 256
    }
}
