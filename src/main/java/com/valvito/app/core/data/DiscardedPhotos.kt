/*
 * Holds a serializable deleted count that decodes as zero when absent.
 */
package com.valvito.app.core.data

import kotlinx.serialization.Serializable

@Serializable
data class DiscardedPhotos(val deleted: Int = 0)
