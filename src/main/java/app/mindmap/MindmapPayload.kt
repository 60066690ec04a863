/*
 * Builds the stored form of a mind map: JSON text of the document, a rendered image uploaded
 * through the repository, and its width. The steps run in order, so a serialization or render
 * failure throws MindmapException before any upload.
 */
package app.mindmap

import android.content.Context
import app.exam.MistakeRepository
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

data class MindmapPayload(
    val src: String,
    val data: String,
    val width: Float,
    val version: String = "2",
) {
    companion object {

        suspend fun export(
            doc: MindmapDoc,
            context: Context,
            repo: MistakeRepository,
        ): MindmapPayload {
            val dataJson = runCatching {
                // The document's extras are copied, then nodeData, theme and direction overwrite
                // any same-named keys.
                val extras = doc.extras.toMutableMap()
                extras["nodeData"] = doc.root.toJsonObject()
                extras["theme"] = MindMapTheme.forName(doc.themeName).toJson()
                extras["direction"] = JsonPrimitive(doc.direction.value)
                JsonObject(extras).toString()
            }.getOrElse {
                throw MindmapException("思维导图数据异常，保存失败")
            }

            val rendered = withContext(Dispatchers.IO) {
                MindmapRenderer.render(doc, context)
            } ?: throw MindmapException("思维导图生成图片失败，请重试")

            val url = repo.uploadImage(rendered.bytes)
            // Stored as Base64 of the JSON's UTF-8 bytes.
            val encodedData = Base64.getEncoder().encodeToString(dataJson.toByteArray())
            val width = rendered.width

            return MindmapPayload(
                src = url,
                data = encodedData,
                width = width,
            )
        }
    }
}
