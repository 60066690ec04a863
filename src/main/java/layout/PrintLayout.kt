/*
 * Paginates print blocks onto A4 pages and renders them as PDF bytes. A first pass moves a cursor
 * y down a usable band from 40 to 802 points and records an AtomPlacement for each block or slice:
 * its page, its y and which part of the block shows. A second pass makes one page per index,
 * paints it white and draws each placement clipped to its slice.
 */
package layout

import android.graphics.pdf.PdfDocument
import com.valvito.app.feature.print.AtomPlacement
import com.valvito.app.feature.print.PrintBlock
import com.valvito.app.feature.print.PrintLayoutBuilder
import java.io.ByteArrayOutputStream

/** The A4 PdfDocument layout of the print blocks (moved here from AppUtils.buildPrintPdf, which hands on to it). */
object PrintLayout {
    fun layoutOf(atoms: List<PrintBlock>, columns: Int): ByteArray {
        val metrics = atoms.map { it.metrics }
        val placements = ArrayList<AtomPlacement>()
        // Fewer than one column counts as one, so the group share below never divides by zero.
        val columnCount = Math.max(1, columns)
        var previousKeepsWithNext = false
        var page = 0
        var y = 40f
        var groupsOnPage = 0
        for (index in metrics.indices) {
            val atomMetrics = metrics[index]
            val height = atomMetrics.height
            val keepWithNext = atomMetrics.keepWithNext
            val startsGroup = atomMetrics.startsGroup
            if (height <= 0f) {
                continue
            }
            // A y at or near 40 means the page is still empty, so a group starting there gets no
            // extra gap.
            if (startsGroup && !(y <= 40.5f)) {
                if (groupsOnPage >= columnCount) {
                    page++
                    y = 40f
                    groupsOnPage = 0
                } else {
                    // Otherwise the group moves down at least 22 points and onto its share of the
                    // page. With 2 columns and one group placed, it starts no higher than 762 / 2
                    // * 1 + 40 = 421.
                    y = Math.max(y + 22f, 762f / columnCount * groupsOnPage + 40f)
                }
            }
            if (!(height <= 762f)) {
                // Taller than a page: split into slices across pages.
                if (!(y <= 40.5f) && !previousKeepsWithNext) {
                    page++
                    y = 40f
                    groupsOnPage = 0
                }
                if (startsGroup) {
                    groupsOnPage++
                }
                var sourceTop = 0f
                while (true) {
                    val limit = height - 0.5f
                    if (!(sourceTop < limit)) {
                        break
                    }
                    // Each slice fills the rest of the page. A 1000-point block at y 40 gives a
                    // 762 slice, then a new page and a 238 slice, leaving y at 238 + 10 + 40 =
                    // 288.
                    val slice = Math.min(802f - y, height - sourceTop)
                    placements.add(AtomPlacement(index, page, y, sourceTop, slice))
                    sourceTop += slice
                    if (sourceTop < limit) {
                        page++
                        y = 40f
                        groupsOnPage = 0
                        continue
                    }
                    y = slice + 10f + y
                }
                previousKeepsWithNext = false
            } else {
                var nextHeight = 0f
                val next = metrics.getOrNull(index + 1)
                if (next != null) {
                    nextHeight = next.height
                }
                val neededHeight = if (keepWithNext) {
                    // A following block taller than a page is reserved only 48 points, since it
                    // will be split anyway.
                    if (!(nextHeight <= 762f)) {
                        nextHeight = 48f
                    }
                    height + 10f + nextHeight
                } else {
                    height
                }
                // A block moves to a new page when it, with any kept neighbour, would cross the
                // 802 bottom. An empty page never breaks, so every block lands somewhere.
                if (!(y <= 40.5f) && neededHeight + y > 802.5f) {
                    page++
                    y = 40f
                    groupsOnPage = 0
                }
                placements.add(AtomPlacement(index, page, y, 0f, atomMetrics.height))
                y += height + 10f
                if (startsGroup) {
                    groupsOnPage++
                }
                previousKeepsWithNext = keepWithNext
            }
        }

        val lastPage = placements.maxOfOrNull { it.page }
        val pageCount = if (lastPage != null) lastPage + 1 else 1
        val byPage = placements.groupBy { it.page }
        val document = PdfDocument()
        try {
            for (pageIndex in 0 until pageCount) {
                val pdfPage = document.startPage(PdfDocument.PageInfo.Builder(595, 842, pageIndex + 1).create())
                val canvas = pdfPage.canvas
                canvas.drawRect(0f, 0f, 595f, 842f, PrintLayoutBuilder.whitePaint)
                for (placement in byPage[pageIndex].orEmpty()) {
                    val block = atoms.getOrNull(placement.atomIndex) ?: continue
                    canvas.save()
                    canvas.clipRect(40f, placement.y, 555f, placement.sliceHeight + placement.y)
                    // Drawing is shifted up by sliceTop so the clipped window shows the matching
                    // part of the block.
                    block.draw(canvas, placement.y - placement.sliceTop)
                    canvas.restore()
                }
                document.finishPage(pdfPage)
            }
            return ByteArrayOutputStream().use { stream ->
                document.writeTo(stream)
                stream.toByteArray()
            }
        } finally {
            // The document is closed even when a page or the write throws.
            document.close()
        }
    }
}
