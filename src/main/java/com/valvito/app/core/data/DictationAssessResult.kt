/*
 * Serializable list of DictationVerdict entries, also exposed through the read-only results alias;
 * items defaults to an empty list.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class DictationAssessResult(
    val items: List<DictationVerdict> = emptyList()
) {
    val results: List<DictationVerdict> get() = items
}
