package app.study

object ViewModeLookup {
    /** Finds the entry whose key equals [id]. */
    fun findViewMode(id: String?): ViewMode? {
        // A null or unknown id returns null.
        return ViewMode.entries.find { it.key == id }
    }
}
