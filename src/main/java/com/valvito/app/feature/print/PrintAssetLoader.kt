package com.valvito.app.feature.print

import android.content.Context
import cards.isItemCard
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.html.BlockFormula
import app.html.HtmlParser
import app.html.ImageBlock
import app.html.Paragraph
import app.html.PdfBlock

object PrintAssetLoader {
    /**
     * Item cards skip image loading; block building runs on Dispatchers.Default rather than the
     * caller's dispatcher.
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
        htmls: ArrayList<String>,
        extraImageUrls: List<String>,
    ): PrintAssets {
        // Both sets drop duplicate URLs and keep first-seen order, with the extra URLs ahead of
        // any parsed ones.
        val imageUrls = extraImageUrls.toMutableSet()
        val pdfUrls = LinkedHashSet<String>()
        for (html in htmls) {
            val urls = ArrayList<String>()
            val pdfs = ArrayList<String>()
            for (block in HtmlParser.parse(html)) {
                when (block) {
                    is ImageBlock -> urls.add(block.image.src)
                    is PdfBlock -> pdfs.add(block.url)
                    is Paragraph -> block.inlines.forEach { }
                    is BlockFormula -> Unit
                }
            }
            imageUrls.addAll(urls)
            pdfUrls.addAll(pdfs)
        }

        // coroutineScope returns only after every coroutine launched inside it completes, and one
        // failure cancels the rest.
        return coroutineScope { fetchPrintAssets(imageUrls, ctx, pdfUrls) }
    }
}
