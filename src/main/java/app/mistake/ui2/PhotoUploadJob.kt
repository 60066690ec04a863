/*
 * Compresses a bitmap to JPEG on the IO dispatcher, uploads it, and appends the returned URL to
 * either the answer or the question image list in the shared page state. The counter picked by
 * forAnswer is decremented exactly once per run, on success, failure or cancellation, so a caller
 * that increments it beforehand gets it back to its earlier value.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.ui2.ToastState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoUploadJob(
    private val repository: MistakeRepository,
    private val forAnswer: Boolean,
    private val errorReporter: ToastState,
    private val bitmap: Bitmap,
    private val pageState: MutableState<MistakeInput>,
    private val primaryCounter: MutableIntState,
    private val secondaryCounter: MutableIntState
) {
    suspend fun run() {
        val counter = if (forAnswer) primaryCounter else secondaryCounter
        try {
            val compressed = withContext(Dispatchers.IO) { BitmapCompressor.compressToJpeg(bitmap) }
            val url = repository.uploadImage(compressed)
            // The page state is read only after the upload returns, so URLs appended meanwhile by
            // other jobs are kept.
            val current = pageState.value
            pageState.value = if (forAnswer) {
                current.copy(answerImages = current.answerImages + url)
            } else {
                current.copy(questionImages = current.questionImages + url)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as an upload error.
            throw e
        } catch (e: Exception) {
            errorReporter.showError(e.message ?: "上传失败")
        } finally {
            counter.intValue--
        }
    }
}
