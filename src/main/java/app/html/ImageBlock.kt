/*
 * A Block holding one RichImage; equality and hash defer to RichImage, which compares url, width,
 * mind-map flag, data and version.
 */
package app.html

class ImageBlock(val image: RichImage) : Block {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageBlock) {
            return false
        }
        if (image != other.image) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return image.hashCode()
    }

    override fun toString(): String {
        return ("Image(image=" + this.image + ")")
    }
}
