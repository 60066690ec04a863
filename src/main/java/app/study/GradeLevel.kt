package app.study

/** A school stage: [key] is the stage's code (and its roadmap anchor key), [label] what the screens show. */
enum class GradeLevel(@JvmField val key: String, @JvmField val label: String) {
    Primary("primary", "小学"),
    Junior("junior", "初中"),
    Senior("senior", "高中");

    companion object {
        val all: List<GradeLevel> = entries

        /** Null for an unknown code. */
        fun fromCode(code: String): GradeLevel? = entries.firstOrNull { it.key == code }
    }
}

/** The subject catalog's name for [GradeLevel]. */
typealias SchoolStage = GradeLevel
