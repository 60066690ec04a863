package app.review.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// 识别图片文字：压缩 → 识别 → 写入文本并处理；任一步失败都以 null 结果收尾
private class BitmapTextLoader(
  private val repository: QuotaSource,
  private val bitmap: Bitmap,
  private val processor: QuotaStateHolder,
  private val context: MutableState<String>,
  private val session: OcrSession,
  private val pendingItems: List<String>,
  private val loadingState: MutableState<Boolean>,
  private val errorState: MutableState<Boolean>,
  private val doneState: MutableState<Boolean>
) {
  suspend fun load(scope: CoroutineScope) {
    val result = runCatching {
      val img = BitmapCompressor.compressToJpeg(bitmap)
      val text = repository.recognize(img)
      // Text is stored before matching, so if matching throws, context keeps the recognized text
      // while the result is null.
      context.value = text
      processor.publishBlock { matchRecognizedItems(session, repository, text, pendingItems) }
    }.onFailure { if (it is CancellationException) throw it }
    // Runs on success and failure alike, but not after cancellation. On success the result is whatever publishBlock returned.
    finishRecognition(pendingItems, loadingState, errorState, doneState, result.getOrNull())
  }
}
