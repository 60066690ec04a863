/*
 * Serializable wrapper around AiWord entries; if items is absent, it decodes to an empty list.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class AiWordAssistResult(val items: List<AiWord> = emptyList())
