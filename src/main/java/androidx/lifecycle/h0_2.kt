package androidx.lifecycle

import com.valvito.app.feature.print.PdfExporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The body of a PDF job launched on the exporter's scope: builds the PDF with [content], hands
 * the bytes to [onReady] (print or share), and clears the exporter's status when it ends. A
 * failure goes to the exporter's error callback.
 */
class h0_2(
    val onReady: (Any?) -> Any?,
    val content: suspend () -> Any?,
    val exporter: PdfExporter,
    val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val pdf = content()
            if (pdf != null) onReady(pdf)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            exporter.onError(e)
        } finally {
            exporter.status.value = null
        }
    }
}
