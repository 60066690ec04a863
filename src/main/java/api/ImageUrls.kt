/*
 * Appends resize parameters to image URLs on one fixed static host and returns every other URL
 * unchanged.
 */
package api

import java.net.URI
import java.util.Locale

object ImageUrls {
    // 无扩展名的路径也按图片处理
    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "")

    /**
     * 给图片 URL 加缩放参数。
     * 只处理静态资源域名下、没有查询串且扩展名在 [IMAGE_EXTENSIONS] 中的图片，其余原样返回。
     */
    fun resizeImageUrl(
        width: Int,
        url: String,
    ): String {
        // A URL that URI cannot parse is returned as given.
        val uri = runCatching { URI(url) }.getOrNull() ?: return url
        val ext = (uri.path ?: "").substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (!uri.host.let { it == "cdn.images.example" }) return url
        // Any existing query keeps the URL unchanged. A path with no dot gives extension "", which
        // is allowed, so ".../a/b" and ".../a/b.PNG" both get the suffix.
        if (!uri.rawQuery.let { it == null } || ext !in IMAGE_EXTENSIONS) return url
        return "$url?x-oss-process=image/resize,w_$width/quality,q_80/format,webp"
    }
}
