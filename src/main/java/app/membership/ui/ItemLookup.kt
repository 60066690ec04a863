/*
 * Returns the first CourseSection whose code matches, or null when none does.
 */
package app.membership.ui

object ItemLookup {
    fun findByCode(code: String): CourseSection? = CourseSection.entries.firstOrNull { it.code == code }
}
