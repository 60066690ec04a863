/*
 * Decodes one page of raw items with its paging meta, and any missing key falls back to its
 * default.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * 学习资源列表顶层包装。items 用宽容的 JsonElement，不解析单条字段：
 * 单条字段的变化不会导致列表解析失败。
 */
@Serializable
data class LearningResourceList(
    val items: List<JsonElement> = emptyList(),
    val meta: Meta = Meta(),
) {
    /**
     * A missing meta decodes as total 0, page 1, limit 0.
     */
    @Serializable
    data class Meta(
        val total: Int = 0,
        val page: Int = 1,
        val limit: Int = 0,
    )
}
