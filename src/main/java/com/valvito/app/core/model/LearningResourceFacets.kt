/*
 * Every field has a default, so JSON with missing keys decodes to empty, zero or null values.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 学习资源筛选项汇总：按年级/学科/类型的计数单元格，以及可选的知识点统计。 */
@Serializable
data class LearningResourceFacets(
    val cells: List<Cell> = emptyList(),
    val knowledge: Knowledge? = null,
) {
    /**
     * A dimension that is absent stays null, and count falls back to 0.
     */
    @Serializable data class Cell(
        val grade: String? = null,
        val subjectCode: String? = null,
        val type: String? = null,
        val count: Int = 0,
    )
    /**
     * total is decoded as sent and is not summed from subjects.
     */
    @Serializable data class Knowledge(
        val total: Int = 0,
        val subjects: Map<String, Int> = emptyMap(),
    )
}
