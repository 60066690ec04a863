package com.valvito.app.core.model

import kotlinx.serialization.Serializable

// 单个功能的配额视图。
@Serializable
data class FeatureQuota(
    val feature: String,
    val label: String,
    val max: Int? = null,
    val used: Int = 0,
    val remaining: Int? = null,
    val unlimited: Boolean = false,
    val memberOnly: Boolean = false,
    val lifetime: Boolean = false,
    val upgradable: Boolean = false,
    val planName: String = "当前档位"
)
