package app.review.ui2

object KnowledgeLookup {
    // Unknown codes fall back to Knowledge.
    fun fromCode(code: String): CardMode {
        // Matching is exact and case-sensitive. With duplicate codes, the first entry wins.
        return CardMode.entries.firstOrNull { it.code == code } ?: CardMode.Knowledge
    }
}
