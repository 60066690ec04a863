package app.html

/**
 * Compared by value across all five fields, so the same url with another width or mindmap data is
 * a different image.
 */
class RichImage(
    val url: String,
    val width: Float?,
    val mindmap: Boolean,
    val mindmapData: String?,
    val mindmapVersion: String?,
) {
    /** The file of an image stored on this device (a mind map saved before upload). */
    val localPath: String get() = url.removePrefix("file://")

    /** The stored HTML keeps only a width, so no aspect ratio is known before the image loads. */
    val aspectRatio: Float? get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RichImage) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (width != other.width) {
            return false
        }
        if (mindmap != other.mindmap) {
            return false
        }
        if (mindmapData != other.mindmapData) {
            return false
        }
        if (mindmapVersion != other.mindmapVersion) {
            return false
        }
        return true
    }

    /**
     * Hashes the fields equals checks, in the same order; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + mindmap.hashCode()
        result = 31 * result + (mindmapData?.hashCode() ?: 0)
        result = 31 * result + (mindmapVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("RichImage(url=" + this.url + ", width=" + this.width + ", isMindmap=" + this.mindmap + ", mindmapData=" + this.mindmapData + ", mindmapVersion=" + this.mindmapVersion + ")")
    }
}
