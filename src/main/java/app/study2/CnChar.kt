package app.study2

import kotlinx.serialization.Serializable

/**
 * Encoded as a list of four strings in the order c, p, s, w.
 */
@Serializable(with = CnCharSerializer::class)
data class CnChar(val c: String, val p: String, val s: String, val w: String) {
    /** Its serializer() (made by the serialization plugin) returns the shared [CnCharSerializer] instance for CnChar. */
    companion object
}
