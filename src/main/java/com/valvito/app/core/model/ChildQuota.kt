/*
 * Serializable record of a current count against a max, with add and upgrade flags; defaults give
 * zero of one.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ChildQuota(
    val current: Int = 0,
    val max: Int = 1,
    val canAdd: Boolean = true,
    val planName: String = "当前档位",
    val upgradable: Boolean = false,
)
