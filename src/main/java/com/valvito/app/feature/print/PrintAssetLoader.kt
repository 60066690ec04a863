/*
 * Collects image and PDF URLs from a card's HTML, fetches them in parallel, and passes the results
 * to PrintCoroutineBlockSupport.buildPrintBlocks. loadImagesFromHtml removes repeated URLs, and
 * fetchPrintAssets starts one IO task per URL and waits for all of them. Each PDF is downloaded to
 * a temp file, rendered page by page, and the file is then deleted.
 */
package com.valvito.app.feature.print

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import cards.isItemCard
import com.valvito.app.core.model.MemoryCard
import app.html.BlockFormula
import app.html.HtmlParser
import app.html.ImageBlock
import app.html.Paragraph
import app.html.PdfBlock

object PrintAssetLoader {
    /**
     * Item cards skip loading and use PrintAssets.EMPTY. Block building then runs on the Default
     * dispatcher.
     */
    suspend fun loadAssets(ctx: Context, card: MemoryCard) =
        when (isItemCard(card)) {
            true -> PrintAssets.EMPTY
            false -> loadImagesFromHtml(ctx, arrayListOf(card.front, card.back), emptyList())
        }.let { assets ->
            withContext(Dispatchers.Default) {
                PrintCoroutineBlockSupport.buildPrintBlocks(card, assets)
            }
        }

    suspend fun loadImagesFromHtml(
        ctx: Context,
        htmls: List<String?>,
        extraImageUrls: List<String>,
    ): PrintAssets {
        // The set starts with the extra URLs. Because these are sets, a URL that repeats across
        // front, back and extras is fetched only once.
        val imageUrls = extraImageUrls.toMutableSet()
        val pdfUrls = LinkedHashSet<String>()
        for (html in htmls) {
            val urls = ArrayList<String>()
            val pdfs = ArrayList<String>()
            // A null HTML string is parsed as empty. Only image and PDF blocks add URLs;
            // paragraphs and formulas add nothing.
            for (block in HtmlParser.parseHtml(html.orEmpty())) {
                when (block) {
                    is ImageBlock -> urls.add(block.image.url)
                    is PdfBlock -> pdfs.add(block.url)
                    is Paragraph -> block.inlines.forEach { }
                    is BlockFormula -> Unit
                }
            }
            imageUrls.addAll(urls)
            pdfUrls.addAll(pdfs)
        }

        // coroutineScope returns only after every fetch has finished, and an exception thrown by
        // one fetch cancels the others.
        return coroutineScope { fetchPrintAssets(imageUrls, ctx, pdfUrls) }
    }
}

/** Loads every image (downsampled) and renders the pages of every PDF, all at once; a failed load maps to null or no pages. */
suspend fun CoroutineScope.fetchPrintAssets(imageUrls: Set<String>, ctx: Context, pdfUrls: Set<String>): PrintAssets {
    val images = imageUrls.map { url -> async(Dispatchers.IO) { url to RemoteBitmapLoader(url, 1).invoke(this) as Bitmap? } }
    val pdfs = pdfUrls.map { url -> async(Dispatchers.IO) { url to (runCatching { renderPdfPages(ctx, url) }.getOrNull() ?: emptyList()) } }
    return PrintAssets(images.awaitAll().toMap(), pdfs.awaitAll().toMap())
}

private fun renderPdfPages(ctx: Context, url: String): List<Bitmap> {
    // PdfRenderer needs a seekable file descriptor, so the download is first copied into a temp
    // file in the cache dir.
    val file = File.createTempFile("print", ".pdf", ctx.cacheDir)
    try {
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            return (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                        // Pages are rendered at twice their size, so a 612×792 page becomes
                        // 1224×1584. A new bitmap starts transparent, so it is filled white first.
                        it.eraseColor(android.graphics.Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                    }
                }
            }
        }
        }
    } finally {
        // This runs after the return as well as on failure, so no temp file is left behind.
        file.delete()
    }
}
