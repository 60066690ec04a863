/*
 * Holds the subject, group and status sets used to filter the mistake deck.
 */
package app.study

/**
 * 错题牌堆筛选：学科 / 分组 / 状态三组维度。
 */
data class MistakeDeckFilter(
    val subjectIds: Set<String> = emptySet(),
    val groupIds: Set<String> = emptySet(),
    val statuses: Set<CardCategory> = emptySet(),
) {
    companion object {
        /**
         * Default filter with all three sets empty.
         */
        val EMPTY = MistakeDeckFilter()
        /** 只看待复习 / 复习中的错题。 */
        val ACTIVE = MistakeDeckFilter(statuses = setOf(CardCategory.Pending, CardCategory.Reviewing))
    }
}
