/*
 * Serializable upload response holding one url, which decodes as an empty string when the field is
 * absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class UploadResult(val url: String = "")
