package app.study2

import kotlinx.serialization.Serializable

/**
 * Encoded as the two-string list w, zh in that order.
 */
@Serializable(with = EnWordSerializer::class)
data class EnWord(val w: String, val zh: String) {
    /** Its serializer() (made by the serialization plugin) returns the shared [EnWordSerializer] instance for EnWord. */
    companion object
}
