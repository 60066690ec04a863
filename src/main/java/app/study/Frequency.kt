package app.study

/**
 * How often a repeating plan item recurs: [key] is the server's freqUnit, [label] what the screens show.
 * [periodDays] is the period's length for the expected-count estimate; Total spans the whole plan, so it has
 * no period and no count per period.
 */
enum class Frequency(val key: String, val label: String, val periodDays: Int, val isPeriodic: Boolean, val hasCount: Boolean) {
    Daily("daily", "每天", 1, true, true),
    Weekly("weekly", "每周", 7, true, true),
    Monthly("monthly", "每月", 30, true, true),
    Semester("semester", "每学期", 182, true, true),
    Total("total", "累计", 0, false, false),
}

/** Other names of [Frequency]. */
typealias PlanType = Frequency
typealias MeasureUnit = Frequency
