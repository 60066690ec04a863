/*
 * Lists the twelve school grades in order: six primary years, then three junior and three senior
 * years, each tied to its GradeLevel stage. The companion looks up a grade by its key, and two
 * aliases give the type other names.
 */
package app.study

/** A school grade: [key] is the child's grade code (e.g. "primary_5"), [label] what the screens show. */
enum class ChildSelection(@JvmField val key: String, @JvmField val label: String, @JvmField val stage: GradeLevel) {
    Primary1("primary_1", "一年级", GradeLevel.Primary),
    Primary2("primary_2", "二年级", GradeLevel.Primary),
    Primary3("primary_3", "三年级", GradeLevel.Primary),
    Primary4("primary_4", "四年级", GradeLevel.Primary),
    Primary5("primary_5", "五年级", GradeLevel.Primary),
    Primary6("primary_6", "六年级", GradeLevel.Primary),
    Junior1("junior_1", "初一", GradeLevel.Junior),
    Junior2("junior_2", "初二", GradeLevel.Junior),
    Junior3("junior_3", "初三", GradeLevel.Junior),
    Senior1("senior_1", "高一", GradeLevel.Senior),
    Senior2("senior_2", "高二", GradeLevel.Senior),
    Senior3("senior_3", "高三", GradeLevel.Senior);

    companion object {
        /**
         * All three lookups end in the package-level findByKey, so fromKey and fromCode take the
         * same key and give the same result.
         */
        fun findByKey(key: String?): ChildSelection? = app.study.findByKey(key)
        fun fromKey(key: String?): ChildSelection? = findByKey(key)
        fun fromCode(code: String?): ChildSelection? = findByKey(code)
    }
}

/** Other names of [ChildSelection]. */
typealias Grade = ChildSelection
typealias KeyedOption = ChildSelection
