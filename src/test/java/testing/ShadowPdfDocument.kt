/*
 * Robolectric runs these methods in place of PdfDocument's. startPage hands out a page whose
 * canvas draws on a bitmap that is not kept, finishPage records each page's info in order, and
 * writeTo turns that list into PDF text, so only the page count and sizes reach the output, never
 * the drawing. close only sets a flag that makes later startPage calls fail.
 */
package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for PdfDocument's native writer, which Robolectric lacks: pages are drawn on bitmaps,
 * and writeTo writes a plain PDF with one empty page object per finished page, at its size.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = ArrayList<PdfDocument.PageInfo>()
    private var closed = false

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(canvas, info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages += page.info
    }

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = pages

    @Implementation
    fun writeTo(out: OutputStream) {
        // Page objects are numbered from 3, after the catalog (object 1) and the page tree (object
        // 2); two finished pages give kids "3 0 R 4 0 R".
        val kids = pages.indices.joinToString(" ") { "${it + 3} 0 R" }
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>") +
            pages.map { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${it.pageWidth} ${it.pageHeight}] >>" }
        val pdf = StringBuilder("%PDF-1.4\n")
        objects.forEachIndexed { i, body -> pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        // /Size counts the objects plus object 0, which PDF reserves; for two pages that is 4 + 1
        // = 5.
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\n%%EOF\n")
        out.write(pdf.toString().toByteArray(Charsets.ISO_8859_1))
    }

    @Implementation
    fun close() {
        closed = true
    }
}
