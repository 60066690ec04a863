package app.study

/** An exam's type: [value] is what the server stores, [label] what the screens show. */
enum class ExamType(val value: String, val label: String) {
    Unit("unit", "单元测"),
    Weekly("weekly", "周测"),
    Monthly("monthly", "月考"),
    Midterm("midterm", "期中"),
    Final("final", "期末"),
    Other("other", "其他");

    val key: String get() = value
    val displayName: String get() = label

    companion object {
        fun fromString(value: String?): ExamType? = entries.firstOrNull { it.value == value }
    }
}
