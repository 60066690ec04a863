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
    /**
     * One entry per subject name; count is how many due mistakes fall under that name.
     */
    @Serializable
    data class SubjectDue(val name: String, val count: Int)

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
