/*
 * Serializable lesson entry carrying id, sem, unit, no, name and its character and word lists;
 * only id and sem lack defaults.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CnLesson(
    val id: String, val sem: Int, val unit: String = "", val no: String = "",
    val name: String = "", val chars: List<String> = emptyList(), val words: List<String> = emptyList(),
)
