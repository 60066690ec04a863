package app.study

/** A school term: [key] is the one-character suffix of a grade-term node key ("primary_5_1"). */
enum class Term(val key: String, val label: String) {
    First("1", "上学期"),
    Second("2", "下学期"),
}
