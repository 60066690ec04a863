package app.richtext

import android.content.Context
import android.net.Uri
import app.exam.MistakeRepository
import images.readJpeg

/** Where a picture put into rich text goes: read upright from its Uri, sent as JPEG; the text keeps its URL. */
object RichImageStore {
    suspend fun store(context: Context, uri: Uri): String {
        val bytes = readJpeg(context, uri) ?: throw IllegalStateException("图片读取失败，请重试")
        return MistakeRepository().uploadImage(bytes)
    }
}
