/*
 * Groups untyped entries under a key and a subject id.
 */
package app.studyplan.ui

data class SubjectBlock(
    @JvmField val key: String,
    @JvmField val subjectId: String,
    @JvmField val groups: List<*>,
)
