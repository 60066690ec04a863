/*
 * Maps a code to the first CardKind entry with that code, or null.
 */
package app.study

/** 按代码查找 [CardKind]。 */
object CardKindLookup {
    fun fromCode(code: String): CardKind? = CardKind.entries.firstOrNull { it.code == code }
}
