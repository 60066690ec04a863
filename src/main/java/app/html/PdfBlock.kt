/*
 * A Block naming a PDF by url and display name; both fields take part in equality and hash.
 */
package app.html

class PdfBlock(val url: String, val name: String) : Block {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PdfBlock) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // The hash is 31 * url hash + name hash, so swapping url and name generally changes it.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "Pdf(url=" + url + ", name=" + name + ")"
    }
}
