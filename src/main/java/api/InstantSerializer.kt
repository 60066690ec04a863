/*
 * Stores an Instant as an ISO-8601 string and reads it back from either a UTC or an offset form.
 */
package api

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Instant 与 ISO-8601 字符串互转。 */
object InstantSerializer : KSerializer<Instant> {
    /**
     * Reusing the String descriptor makes the value a plain JSON string in the output.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(
        encoder: Encoder,
        value: Instant,
    ) = encoder.encodeString(value.toString())

    /**
     * getOrElse catches any failure of Instant.parse, while only DateTimeParseException from the
     * offset parse is turned into the final IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): Instant {
        val raw = decoder.decodeString()
        // 先按 Instant（带 Z）解析，失败再按带偏移的 OffsetDateTime 解析
        return runCatching { Instant.parse(raw) }
            .getOrElse {
                try {
                    // An offset timestamp is converted to the same moment in UTC, so the offset
                    // itself is not kept.
                    OffsetDateTime.parse(raw).toInstant()
                } catch (e: DateTimeParseException) {
                    null
                }
            }
            ?: throw IllegalArgumentException("无法解析时间: $raw")
    }
}
