/*
 * Feeds an already-built PDF byte array to the Android print framework. The framework calls
 * onLayout and then onWrite; each returns early through its cancel callback if the signal has
 * already fired.
 */
package com.valvito.app.feature.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.FileOutputStream

internal class PdfBytesAdapter(
    private val pdf: ByteArray,
    private val name: String,
) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?,
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder("$name.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
        // Passing true reports the layout as changed on every call. No page count is set, so the
        // framework treats it as unknown.
        callback.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange?>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback,
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onWriteCancelled()
            return
        }
        val result = runCatching {
            // The requested page ranges are ignored: the whole byte array is written, and use
            // closes the stream even when write throws.
            FileOutputStream(destination.fileDescriptor).use { fos -> fos.write(pdf) }
        }
        result.exceptionOrNull()?.let {
            callback.onWriteFailed(it.message)
            return
        }
        callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
    }
}
