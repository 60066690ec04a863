package app.review.data

/** The subject archive's store: the child's dashboard that WeakPointRepository loads and edits. */
typealias AppStore = app.exam.WeakPointRepository

/** The subject each child last had open in the archive, for this run of the app. */
object LastSubjectMemory {
    private val subjects = HashMap<String, String>()

    fun get(childId: String?): String? = childId?.let { subjects[it] }

    fun put(childId: String, subjectId: String) {
        subjects[childId] = subjectId
    }
}
