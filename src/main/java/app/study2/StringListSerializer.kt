/*
 * Gives subclasses a serializer that writes a value as a list of nullable strings. Subclasses
 * supply only the conversion in each direction.
 */
package app.study2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal abstract class StringListSerializer<T : Any>(name: String) : KSerializer<T> {
    private val listSerializer = ListSerializer(String.serializer().nullable)
    /**
     * Reuses the list descriptor's shape under the serial name passed to the constructor.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(name, listSerializer.descriptor)

    abstract fun toList(value: T): List<String?>
    abstract fun fromList(list: ArrayList<String>): T

    override fun deserialize(decoder: Decoder): T {
        // Null elements become empty strings before fromList sees them, so [null, "a"] decodes as
        // ["", "a"].
        return fromList(ArrayList(decoder.decodeSerializableValue(listSerializer).map { it ?: "" }))
    }

    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeSerializableValue(listSerializer, toList(value))
}
