package review

/** One grade of the growth section's grade filter: its key, its label and how many exams it has. */
data class GradeOption(val count: Int, val key: String, val label: String)
