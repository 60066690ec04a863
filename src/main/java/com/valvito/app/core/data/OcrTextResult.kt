/*
 * Holds a serializable text value that decodes as empty when absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class OcrTextResult(val text: String = "")
