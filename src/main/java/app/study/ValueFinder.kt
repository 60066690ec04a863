/*
 * Scans CardStatus entries for a matching key; the first match wins, and the result is null when
 * none match.
 */
package app.study

object ValueFinder {
    @JvmStatic
    fun findByKey(key: String): CardStatus? =
        CardStatus.entries.firstOrNull { it.key == key }
}
