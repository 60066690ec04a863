/*
 * Encodes a Duration as a single ISO-8601 string and parses it back. An input that is not a valid
 * ISO duration makes parseIsoString throw IllegalArgumentException.
 */
package app.serialization

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes durations as ISO-8601 strings such as "PT1H30M". */
object DurationIsoSerializer : KSerializer<Duration> {
    /**
     * Declares a primitive string kind, so formats see a plain string value rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Duration {
        val input = decoder.decodeString()
        return Duration.parseIsoString(input)
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        encoder.encodeString(value.toIsoString())
    }
}
