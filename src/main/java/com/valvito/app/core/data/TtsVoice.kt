/*
 * Serializable voice record; absent fields decode to empty strings, with previewUrl decoding to
 * null.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class TtsVoice(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val previewUrl: String? = null
)
