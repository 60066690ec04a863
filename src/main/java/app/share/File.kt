/*
 * Wraps raw bytes and a name as a share payload, with equality, hashing and printing based on
 * array contents rather than references.
 */
package app.share

data class File(
    val bytes: ByteArray,
    val name: String,
) : SharePayload {
    /**
     * Fixed for every instance, so it never makes two files unequal.
     */
    val extension: String = "pdf"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is File) return false
        return bytes.contentEquals(other.bytes) && name == other.name && extension == other.extension
    }

    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + extension.hashCode()
        return result
    }

    override fun toString(): String = "File(bytes=${bytes.contentToString()}, name=$name, extension=$extension)"
}
