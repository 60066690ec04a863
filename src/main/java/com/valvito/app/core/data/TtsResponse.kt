/*
 * Holds a serializable url string that decodes as empty when absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class TtsResponse(val url: String = "")
