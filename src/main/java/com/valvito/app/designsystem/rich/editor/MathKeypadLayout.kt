package com.valvito.app.designsystem.rich.editor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Every field has a default, so an empty JSON object decodes to version 1 with no keys.
 */
@Serializable
data class MathKeypadLayout(
    val version: Int = 1,
    val nav: List<MathKeypadNavKey> = emptyList(),
    val primary: List<MathKeypadSymbol> = emptyList(),
    val groups: List<MathKeypadGroup> = emptyList(),
) {
    companion object {
        /** Last loaded layout, shared across threads. */
        @Volatile
        var cached: MathKeypadLayout? = null

        /** Json instance used to read keypad layouts. */
        val json: Json = Json { ignoreUnknownKeys = true }
    }
}
