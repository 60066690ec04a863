/*
 * Holds a web resource's title, path and optional summary and builds its full URL under webBase.
 */
package app.explore

import app.feed.webBase

internal data class ResourceWebTarget(
    val title: String,
    val publicPath: String,
    val summary: String?,
) {
    /**
     * Paths starting with /explore, /copybook or /resources get "/embed" inserted after webBase,
     * e.g. "/resources/7" becomes webBase + "/embed/resources/7"; any other path is appended
     * unchanged.
     */
    fun buildUrl(): String = when {
        publicPath.startsWith("/explore") -> "$webBase/embed$publicPath"
        publicPath.startsWith("/copybook") -> buildString {
            append(webBase)
            append("/embed")
            append(publicPath)
        }
        else -> buildString {
            append(webBase)
            append(if (publicPath.startsWith("/resources")) "/embed$publicPath" else publicPath)
        }
    }

    companion object {
        /**
         * These are the three prefixes that buildUrl produces for embedded paths.
         */
        val EMBED_PATHS = listOf("/embed/resources", "/embed/explore", "/embed/copybook")
    }
}
