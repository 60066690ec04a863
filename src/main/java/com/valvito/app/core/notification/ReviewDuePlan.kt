/*
 * Caches, per calendar day, how many mistakes and flashcards fall due for review, and provides a
 * binary search over instants sorted in ascending order.
 */
package com.valvito.app.core.notification

import java.time.Instant
import kotlinx.serialization.Serializable

/** 一个简单的存储结构，专门用来缓存每一天到底有多少道错题和多少张闪卡到了需要复习的时候。 */
@Serializable
data class ReviewDuePlan(
    /**
     * 按天存放的条目，每条包含：
     * - 这是哪一天 (格式为形如 yyyy-MM-dd)
     * - 当天包含几道错题要复习了
     * - 当天包含几张背诵闪卡要复习了
     */
    val days: List<Day> = emptyList()
) {
    @Serializable
    data class Day(val date: String, val mistakes: Int, val cards: Int) {
        /**
         * This is a computed getter with no backing field, so it is recalculated on each access
         * and is not written out by serialization.
         */
        val total get() = mistakes + cards
    }

    companion object {
        /**
         * 在按时间升序排列的列表中二分查找第一个不早于 [instant] 的位置。
         */
        fun lowerBound(instant: Instant, list: List<Instant>): Int {
            var left = 0
            var right = list.size
            while (left < right) {
                val mid = (left + right) / 2
                // The returned index is the insertion point of the first element not earlier than
                // instant. For [1,3,5], searching for 3 returns 1, searching for 6 returns 3 (the
                // list size), and an empty list returns 0.
                if (list[mid] < instant) left = mid + 1 else right = mid
            }
            return left
        }
    }
}
