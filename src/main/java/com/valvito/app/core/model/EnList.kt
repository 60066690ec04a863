package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 英语词表。 */
@Serializable
data class EnList(val key: String, val label: String, val words: List<String> = emptyList())
