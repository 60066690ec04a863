/*
 * Sends PDF bytes to the system print dialog. It sanitises the job name, requests landscape A4
 * when landscape is set, and wraps the bytes in PdfBytesAdapter for PrintManager.
 */
package com.valvito.app.feature.print

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import app.share.ShareHelper

class PrintPdfAction(
    val exporter: PdfExporter,
    val jobName: String,
    val landscape: Boolean,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val pdf = p1 as ByteArray
        // Without a PrintManager service, invoke returns Unit and nothing is printed.
        val pm = (exporter.context.getSystemService(Context.PRINT_SERVICE) as? PrintManager)
            ?: return Unit
        val name = ShareHelper.sanitizeFileName(jobName)
        val attrs = PrintAttributes.Builder()
            .apply {
                if (landscape) setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape())
            }
            .build()
        // The sanitised name is used both as the print job name and, with a .pdf suffix, as the
        // document name.
        pm.print(name, PdfBytesAdapter(pdf, name), attrs)
        return Unit
    }
}
