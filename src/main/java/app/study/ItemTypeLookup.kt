package app.study

object ItemTypeLookup {
    /** Finds the entry whose key equals [id]. */
    fun findItemType(id: String?): CardCategory? {
        // A null or unknown id returns null.
        return CardCategory.entries.find { it.key == id }
    }
}
