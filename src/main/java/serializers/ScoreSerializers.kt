/*
 * Decodes exam scores that may arrive as JSON numbers or numeric strings, with one reader shared
 * by two serializers. ScoreSerializer turns an unreadable value into 0.0, while
 * AverageScoreSerializer keeps it null. Encoding writes a plain double, or null for a missing
 * average.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/** 分数可能以数字或数字字符串（如 "95.5"）下发；读不出数时为 null */
private fun decodeScore(decoder: Decoder): Double? =
    if (decoder is JsonDecoder) (decoder.decodeJsonElement() as? JsonPrimitive)?.content?.trim()?.toDoubleOrNull()
    else decoder.decodeDouble()

/** 分数：读不出数时按 0 分 */
object ScoreSerializer : KSerializer<Double> {
    override val descriptor = PrimitiveSerialDescriptor("serializers.Score", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)

    // For example, "95.5" gives 95.5, and "" or "abc" gives 0.0.
    override fun deserialize(decoder: Decoder): Double = decodeScore(decoder) ?: 0.0
}

/** 班级平均分：null、空串或读不出数时为 null */
object AverageScoreSerializer : KSerializer<Double?> {
    override val descriptor = PrimitiveSerialDescriptor("serializers.AverageScore", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Double?) = if (value == null) encoder.encodeNull() else encoder.encodeDouble(value)

    /**
     * An empty string gives null and 88 gives 88.0, as ApiClientTest checks.
     */
    override fun deserialize(decoder: Decoder): Double? = decodeScore(decoder)
}
