package app.study

/** Where a mistake occurrence came from: [code] is the server's source value, [label] what the screens show. */
enum class MistakeSource(val code: String, val label: String) {
    Exam("exam", "考试"),
    Homework("homework", "作业"),
    Practice("practice", "练习");

    companion object {
        /** Null for an unknown code. */
        fun fromCode(code: String): MistakeSource? = entries.firstOrNull { it.code == code }
    }
}
