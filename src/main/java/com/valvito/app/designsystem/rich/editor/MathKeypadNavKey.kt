/*
 * Serializable keypad navigation key whose default values describe a newline key.
 */
package com.valvito.app.designsystem.rich.editor

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MathKeypadNavKey(
    @Required
    val key: String = "newline",
    @Required
    @SerialName("action")
    val actionCode: String = "newLine",
    @Required
    val glyph: String = "↵",
    @Required
    val title: String = "公式内换行",
)
