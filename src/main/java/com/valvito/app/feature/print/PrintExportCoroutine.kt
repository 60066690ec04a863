package com.valvito.app.feature.print

import com.valvito.app.core.model.Mistake

/** Builds the PDF of the chosen mistakes for a print or export that PdfExportTask starts (both modes alike). */
class PrintExportCoroutine(
    val options: PrintState,
    val selected: List<Mistake>,
    val includeAnswers: Boolean,
    val perPage: Int,
    val continuation: Any?,
    val mode: Int,
) : suspend () -> ByteArray? {
    override suspend fun invoke(): ByteArray? =
        PrintDocumentBuilder.collectPrintPages(options.printActions.context, selected, includeAnswers, perPage)
}
