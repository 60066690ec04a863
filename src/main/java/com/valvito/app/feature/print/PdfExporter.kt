/*
 * Runs a suspend PDF builder on the given scope and sends its result either to the share flow
 * (generate) or to printing (preview). Both methods share status: a non-null value marks a job in
 * progress, so later calls are dropped until it is cleared.
 */
package com.valvito.app.feature.print

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.h0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 通用 PDF 导出执行器：生成 [makePdf] 返回的 PDF 后交给分享面板。
 */
class PdfExporter(
    val context: Context,
    val scope: CoroutineScope,
    val onError: (Throwable) -> Unit,
) {
    val status = mutableStateOf<String?>(null)
    fun generate(fileName: String, makePdf: suspend () -> Any?) {
        val share = PrintActionLambda(fileName, 0)
        if (status.value != null) return
        status.value = "正在生成 PDF…"

        scope.launch {
            try {
                val pdf = makePdf()
                // A null result ends the job quietly. A non-ByteArray result fails the cast in
                // kind 0 of PrintActionLambda and reaches onError.
                if (pdf != null) {
                    share(pdf)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(e)
            } finally {
                // Cleared in finally, so a failed or cancelled job still frees the slot.
                // Cancellation is rethrown rather than passed to onError.
                status.value = null
            }
        }
    }

    /** Prints what [makePdf] makes through PrintManager; like [generate], one job at a time. */
    fun preview(fileName: String, makePdf: suspend () -> Any?) {
        if (status.value != null) return
        status.value = "正在生成 PDF…"
        // landscape is passed as false here, so preview uses the default page orientation.
        scope.launch(block = h0_2(PrintPdfAction(this, fileName, false), makePdf, this, null))
    }
}
