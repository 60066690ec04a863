/*
 * Resolves a ChipKind by code, either as nullable or with ChipKind.Unknown as the fallback.
 */
package app.study

/** 按代码查找 [ChipKind]。 */
object LevelLookup {
    fun fromCode(code: String): ChipKind? = ChipKind.entries.firstOrNull { it.code == code }

    /** 未命中时返回 [ChipKind.Unknown]。 */
    fun fromCodeOrUnknown(code: String): ChipKind = fromCode(code) ?: ChipKind.Unknown
}
