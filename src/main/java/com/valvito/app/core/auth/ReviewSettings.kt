/*
 * Serializable settings holding one Int, rememberedStreak, which decodes as 2 when absent.
 */
package com.valvito.app.core.auth

import kotlinx.serialization.Serializable

@Serializable
data class ReviewSettings(
    val rememberedStreak: Int = 2,
)
