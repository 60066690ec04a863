package app.explore

internal data class ResourceWebTarget(
    val title: String,
    val publicPath: String,
    val summary: String?,
) {
    fun buildUrl(): String = when {
        publicPath.startsWith("/explore") -> "https://app.example/embed$publicPath"
        publicPath.startsWith("/copybook") -> buildString {
            append("https://app.example".trimEnd('/'))
            append("/embed")
            append(publicPath)
        }
        else -> buildString {
            append("https://app.example")
            append(if (publicPath.startsWith("/resources")) "/embed$publicPath" else publicPath)
        }
    }

    companion object {
        val EMBED_PATHS = listOf("/embed/resources", "/embed/explore", "/embed/copybook")
    }
}
