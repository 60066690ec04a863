/*
 * Mistake totals for one tag, with its category, main subject and subject count.
 */
package app.study

data class TagStat(
    val label: String,        // 标签
    val category: MistakeCategory, // 大类
    val total: Int,
    val unmastered: Int,
    val mainSubject: String,  // 主要学科
    val subjectCount: Int     // 涉及学科数
)
