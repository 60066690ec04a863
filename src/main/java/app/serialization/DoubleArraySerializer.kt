/*
 * Serializes a DoubleArray element by element through the shared array serializer base. Decoding
 * appends each double to a growable builder, and encoding writes the first size elements, each
 * tagged with its index.
 */
package app.serialization

import app.codec.CompositeEncoder
import app.encoding.CompositeDecoder

internal object DoubleArraySerializer : ArraySerializerBase<Double, DoubleArray, CanvasHelper>(KeyLabel.INSTANCE) {

    override fun DoubleArray.builderSize(): Int = size

    override fun CompositeDecoder.appendElement(index: Int, builder: CanvasHelper) {
        val value = decodeDoubleElement(descriptor, index)
        // Capacity is ensured before each write, and position is advanced after storing the value.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    /**
     * An existing array becomes the builder's buffer with position at its end, so later appends
     * continue after its elements.
     */
    override fun DoubleArray.toBuilder(): CanvasHelper = CanvasHelper().also { it.buffer = this; it.position = this.size; it.ensureCapacity(10) }

    override fun empty(): DoubleArray = DoubleArray(0)

    override fun CompositeEncoder.writeContent(array: DoubleArray, size: Int) {
        // Each element is announced with its index before its double value is written.
        for (index in 0 until size) {
            val value = array[index]
            encodeElement(descriptor, index)
            encodeDouble(value)
        }
    }
}
