package app.erase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import api.ApiClient
import images.toJpegBytes

/**
 * Erases the handwriting of [source] on the server (image-edit/erase-handwriting) and gives the processed
 * image; a quota refusal comes back as the server's QuotaException.
 */
class EraseStep(private val source: Bitmap) : suspend () -> Bitmap {
    override suspend fun invoke(): Bitmap {
        val bytes = ApiClient.postImage(
            path = "image-edit/erase-handwriting",
            imageBytes = source.toJpegBytes(),
            imageName = "mistake.jpg",
            imageMime = "image/jpeg",
        )
        // Bytes that cannot be decoded raise IllegalStateException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: error("擦除结果读不出来")
    }
}
