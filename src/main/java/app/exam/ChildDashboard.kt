package app.exam

data class ChildDashboard(
    val childId: String?,
    val subjects: List<Any?>,
    val mistakes: List<Any?>,
    val weakPoints: List<Any?>,
    val exams: List<Any?>,
    val cards: List<Any?>,
) {
    /**
     * Output is labelled "Data" rather than with the class name.
     */
    override fun toString(): String =
        "Data(childId=$childId, subjects=$subjects, mistakes=$mistakes, weakPoints=$weakPoints, exams=$exams, cards=$cards)"
}
