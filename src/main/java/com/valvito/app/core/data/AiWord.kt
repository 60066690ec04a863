package com.valvito.app.core.data

import kotlinx.serialization.Serializable

/**
 * 单条词：正面 / 音标 / 反面（释义）。
 */
@Serializable
data class AiWord(
    val front: String = "",
    val phonetic: String = "",
    val back: String = ""
)
