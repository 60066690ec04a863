package com.valvito.app.core.widget

import kotlinx.serialization.Serializable

// App Widget 数据快照：以 JSON 写入 SharedPreferences，供桌面小组件读取并渲染。
// dueBySubject 按科目分组的待复习数，dueCount 为总数。
@Serializable
data class ReviewWidgetSnapshot(
    val hasChild: Boolean = false,
    val childName: String = "",
    val childEmoji: String = "🧒",
    val dueCount: Int = 0,
    val reviewedToday: Int = 0,
    val dueBySubject: List<SubjectDue> = emptyList(),
    val updatedAtMillis: Long = 0L,
) {
    /** The due subjects as the widget's entries, today's reviewed count, and whether a child is set. */
    val entries get() = dueBySubject
    val reviewedCount get() = reviewedToday
    val isValid get() = hasChild
    /** The child as the widget's header names it (ReviewTextLambda). */
    val hasProfile get() = hasChild
    val profileName get() = childName
    val profileAvatar get() = childEmoji

    /**
     * One entry per subject name; count is how many due mistakes fall under that name.
     */
    @Serializable
    data class SubjectDue(val name: String, val count: Int) {
        /** The subject picks the entry's icon; the entry reads "数学 6". */
        val tone get() = name
        val title get() = "$name $count"
    }

    companion object {
        /**
         * All defaults: no child, zero counts, updatedAtMillis 0.
         */
        val Empty = ReviewWidgetSnapshot()

        // 桌面小组件预览示例
        val Preview = ReviewWidgetSnapshot(
            hasChild = true,
            childName = "小可",
            childEmoji = "🧒",
            dueCount = 12,
            reviewedToday = 5,
            dueBySubject = listOf(
                SubjectDue("数学", 6),
                SubjectDue("语文", 4),
                SubjectDue("英语", 2),
            ),
        )
    }
}
