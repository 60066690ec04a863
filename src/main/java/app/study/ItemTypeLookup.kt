package app.study

object ItemTypeLookup {
    /** Finds the entry whose key equals [id]. */
    fun findItemType(id: String?): ComposerImpl? {
        // A null or unknown id returns null.
        return ComposerImpl.entries.find { it.key == id }
    }
}
