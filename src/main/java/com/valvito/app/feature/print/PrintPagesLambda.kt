/*
 * Builds the print blocks for a list of mistakes and hands them to PrintLayout. Each mistake
 * becomes a run of blocks: a level-2 title, the question section, any question photos, and, with
 * includeAnswers, answer, analysis, reason and knowledge-point sections. The runs for all mistakes
 * are joined in list order.
 */
package com.valvito.app.feature.print

import blocks.addIfNotNull
import blocks.createSection
import com.valvito.app.core.model.Mistake
import layout.PrintLayout

internal class PrintPagesLambda(
    private val mistakes: List<Mistake>,
    private val startIndex: Int,
    private val assets: PrintAssets,
    private val includeAnswers: Boolean
) {
    /**
     * The PDF comes back from PrintLayout.layoutOf, which gets every mistake's blocks in list order;
     * startIndex is the number of mistakes a page holds (each mistake's title starts a group).
     */
    suspend fun buildPages(): ByteArray {
        val pages = mutableListOf<PrintBlock>()
        mistakes.forEachIndexed { index, mistake ->
            val stripTitle = if (mistakes.size > 1) index + 1 else null
            pages += buildPagesForSingleMistake(mistake, stripTitle)
        }

        return PrintLayout.layoutOf(pages, startIndex)
    }

    private fun buildPagesForSingleMistake(mistake: Mistake, stripPrefix: Int?): List<PrintBlock> = buildList<PrintBlock> {
        // Falls back to a default label when the mistake has no subject. Prefix 2 with subject
        // name Math gives "第 2 题 · Math".
        var stripTitle = mistake.subject?.name ?: "错题"
        if (stripPrefix != null) {
            stripTitle = "第 ${stripPrefix} 题 · $stripTitle"
        }
        addIfNotNull(PrintLayoutBuilder.createTitleBlock(2, stripTitle))

        createSection(
            title = "题目",
            text = mistake.questionText,
            textSizeSp = 16f,
            assets = assets
        )

        // URLs that did not load are dropped, and the caption is added only if at least one bitmap
        // loaded.
        val imageBitmaps = mistake.questionImages.mapNotNull { assets.images[it] }
        if (imageBitmaps.isNotEmpty()) {
            addIfNotNull(PrintLayoutBuilder.createTextBlock("题目照片", false))

            imageBitmaps.forEach { bitmap ->
                addIfNotNull(
                    if (bitmap.width > 0 && bitmap.height > 0) {
                        // Zero-sized bitmaps are skipped. Passing 515 caps the drawn width at 515
                        // in BitmapPageItem.
                        BitmapPageItem(bitmap, 515f)
                    } else {
                        null
                    }
                )
            }
        }

        if (includeAnswers) {
            createSection(title = "答案", text = mistake.correctAnswer, assets = assets)
            createSection(title = "解析", text = mistake.analysis, assets = assets)
            createSection(title = "做错的原因", text = mistake.reasonDetail, assets = assets)
            // The heading and line appear only when there is at least one point. Points share one
            // line, so A and B become "A · B".
            if (mistake.knowledgePoints.isNotEmpty()) {
                addIfNotNull(PrintLayoutBuilder.createTextBlock("知识点", false))
                // If buildTextLayout returns null, nothing is added.
                addIfNotNull(
                    PrintLayoutBuilder.buildTextLayout(
                        text = mistake.knowledgePoints.joinToString(" · "),
                        textSize = 15f,
                        colorInt = 0xFF1F2328.toInt(),
                        bold = false
                    )?.let { TextBlock(it, false, false, false) }
                )
            }
        }
    }

}
