package app.study

/** A plan's period type (StudyPlan.periodType): the two terms, the two holidays, or dates of one's own. */
enum class BreakCalendar(@JvmField val value: String, val label: String) {
    SemesterFirst("semester_first", "上学期"),
    SemesterSecond("semester_second", "下学期"),
    Winter("winter", "寒假"),
    Summer("summer", "暑假"),
    Custom("custom", "自定义");

    /** The value under the name the goal form reads it. */
    val code: String get() = value
}
