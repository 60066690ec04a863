package app.study

/** A roadmap goal's priority (also called GoalPriority and Priority): [key] is what the server stores. */
enum class BitmapRequest(val key: String, val label: String) {
    High("high", "高"),
    Normal("normal", "中"),
    Low("low", "低"),
}
