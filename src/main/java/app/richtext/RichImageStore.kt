package app.richtext

import android.content.Context
import android.net.Uri
import app.exam.MistakeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where a picture put into rich text goes: read from its Uri and uploaded; the text keeps its URL. */
object RichImageStore {
    suspend fun store(context: Context, uri: Uri): String {
        val bytes = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } ?: throw IllegalStateException("图片读取失败，请重试")
        return MistakeRepository().uploadImage(bytes)
    }
}
