/*
 * Exports a mistake's practice set. It first computes an optional group number, then builds a
 * header from the mistake's display title, and passes that header with an ItemDoneToggler to the
 * PdfExporter. It calls generate when save is true and preview otherwise.
 */
package app.mistake.ui2

import android.content.Context
import app.exam.ExamSession
import app.exam.ItemDoneToggler
import app.study.mistakeDisplayTitle
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.feature.print.PdfExporter

/** 举一反三练习卷的打印与 PDF 输出。 */
class MistakePrintAction(
    val practice: MistakePractice,
    val groupIndex: Int,
    val withAnalysis: Boolean,
    val group: ExamSession,
    val mistake: Mistake,
    val printer: PdfExporter,
    val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(save: Boolean) {
        val verbalTotal = groupIndex + 1
        // 只有两组及以上练习时才标出组号
        val groupNumber = if (group.practices().size + (if (group.hasPendingGroup()) 1 else 0) >= 2) verbalTotal else null
        val headerTag = listOfNotNull(
            mistakeDisplayTitle(mistake) + " \u00b7 \u4e3e\u4e00\u53cd\u4e09",
            if (groupNumber != null) "\u7b2c $groupNumber \u7ec4" else null
        ).joinToString(" \u00b7 ")
        val builder = ItemDoneToggler(context, practice, mistake, groupNumber, withAnalysis, null)
        if (save) printer.generate(headerTag, builder)
        else printer.preview(headerTag, builder)
    }
}
