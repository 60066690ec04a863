package app.studyplan.ui

/**
 * Equality and hashCode cover key, subjectId and the contents of groups.
 */
data class SubjectBlock(
    val key: String,
    val subjectId: String,
    val groups: List<*>,
)
