/*
 * Builds one practice set's print blocks in reading order and hands them to PrintLayout as a
 * single-column PDF. A heading comes first. Each item then adds a numbered question section and,
 * only when answers are included, an answer section and an analysis section. Blank text adds no
 * section at all.
 */
package com.valvito.app.feature.print

import blocks.addIfNotNull
import blocks.createSection
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import layout.PrintLayout

/** The pages of one practice set made from a mistake: a heading (with the group number when given), then each item. */
internal class PracticePagesLambda(
    private val mistake: Mistake,
    private val startIndex: Int?,
    private val includeAnswers: Boolean,
    private val practice: MistakePractice,
    private val assets: PrintAssets,
) {
    fun buildPages(): ByteArray {
        val blocks = buildList<PrintBlock> {
            // For example, startIndex 3 gives " · 第 3 组", while a null startIndex leaves the
            // heading without a group number.
            val group = if (startIndex != null) " · 第 $startIndex 组" else ""
            addIfNotNull(PrintLayoutBuilder.createTitleBlock(2, (mistake.subject?.name ?: "错题") + " · 举一反三" + group))
            practice.items.forEachIndexed { index, item ->
                createSection(title = "第 ${index + 1} 题", text = item.question, assets = assets)
                if (includeAnswers) {
                    createSection(title = "答案", text = item.answer, assets = assets)
                    createSection(title = "解析", text = item.analysis, assets = assets)
                }
            }
        }
        return PrintLayout.layoutOf(blocks, 1)
    }
}
