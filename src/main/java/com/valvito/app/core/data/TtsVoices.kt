/*
 * Groups voices into zh and en lists, each of which decodes to an empty list when absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class TtsVoices(
    val zh: List<TtsVoice> = emptyList(),
    val en: List<TtsVoice> = emptyList()
)
