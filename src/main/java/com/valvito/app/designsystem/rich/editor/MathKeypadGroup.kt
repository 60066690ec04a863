/*
 * Serializable, labeled group of keypad symbols; a missing symbols list decodes as empty.
 */
package com.valvito.app.designsystem.rich.editor

import kotlinx.serialization.Serializable

@Serializable
data class MathKeypadGroup(
    val key: String,
    val label: String,
    val symbols: List<MathKeypadSymbol> = emptyList(),
)
