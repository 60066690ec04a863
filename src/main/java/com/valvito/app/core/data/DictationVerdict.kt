package com.valvito.app.core.data

import kotlinx.serialization.Serializable

/**
 * itemId has no default, so decoding fails without it; absent verdict decodes as "wrong".
 */
@Serializable
data class DictationVerdict(
    val itemId: String, val front: String = "", val phonetic: String? = null,
    val back: String? = null, val verdict: String = "wrong", val recognized: String = "",
)

/** The repository names a verdict an assess item. */
typealias DictationAssessItem = DictationVerdict
