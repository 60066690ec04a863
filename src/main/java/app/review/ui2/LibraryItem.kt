package app.review.ui2

import app.study.LibrarySpec

/** Entry backed by a whole library. */
data class LibraryItem(val spec: LibrarySpec) : ReviewSource {
    /**
     * Labels the entry as a library in its string form.
     */
    override fun toString(): String = "Library(spec=$spec)"
}
