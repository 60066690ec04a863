/*
 * Serializable keypad symbol with separate preview and insert text; typed may be absent,
 * defaulting to null.
 */
package com.valvito.app.designsystem.rich.editor

import kotlinx.serialization.Serializable

@Serializable
data class MathKeypadSymbol(
    val key: String,
    val preview: String,
    val insert: String,
    val title: String,
    val typed: String? = null,
)
