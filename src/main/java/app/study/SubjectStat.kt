/*
 * Mistake statistics for one subject, with the counts split by mistake category.
 */
package app.study

// ---------- 统计相关类型 ----------

data class SubjectStat(
    val id: String,
    val label: String,
    /** 该学科总错题数 */
    val total: Int,
    /** 按缺点大类统计：reason -> count */
    val byReason: LinkedHashMap<MistakeCategory, Int>,
    /** 未掌握数 */
    val unmastered: Int,
    /** 未掌握占比 */
    val unmasteredRate: Int,
    /** 顽固错题数 */
    val stubborn: Int,
    /** 近期新增 */
    val recent: Int
) {
    /**
     * A category missing from byReason counts as zero instead of null.
     */
    fun countFor(reason: MistakeCategory): Int = byReason[reason] ?: 0
}
