/*
 * Returns the first SubjectLabel whose label equals the name exactly, or null.
 */
package app.study

internal object SubjectLookup {
    fun findByName(name: String): SubjectLabel? =
        SubjectLabel.entries.firstOrNull { it.label == name }
}
