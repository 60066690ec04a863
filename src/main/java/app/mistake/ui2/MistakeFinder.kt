/*
 * Returns the first MistakeCategory2 entry whose key equals the given key, or null when none
 * matches.
 */
package app.mistake.ui2

internal object MistakeFinder {
    fun findByKey(key: String?): MistakeCategory2? = MistakeCategory2.entries.firstOrNull { it.key == key }
}
