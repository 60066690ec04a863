package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 内容配额的数据层 VO。 */
@Serializable
data class ContentQuota(
    val kind: String,
    val label: String,
    val unit: String = "个",
    val current: Int = 0,
    val max: Int? = null,
    val freeMax: Int? = null,
    val unlimited: Boolean = false,
    val canAdd: Boolean = true,
    val planName: String = "当前档位",
) {
    val limit get() = max
}
