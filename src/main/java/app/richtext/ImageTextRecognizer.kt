package app.richtext

import android.graphics.Bitmap
import app.exam.MistakeRepository
import app.mistake.ui2.BitmapCompressor

/** The text in a photo: compressed to JPEG, uploaded, then read by the server. */
internal suspend fun recognizeImageText(recognizer: MistakeRepository, bitmap: Bitmap): String =
    recognizer.recognize(recognizer.uploadImage(BitmapCompressor.compressToJpeg(bitmap)), "plain")
