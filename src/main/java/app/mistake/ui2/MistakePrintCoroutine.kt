/*
 * Produces print pages for one mistake. It wraps the mistake in a one-element list, calls the
 * suspending PrintDocumentBuilder.collectPrintPages with true and 1, and returns that result.
 */
package app.mistake.ui2

import android.content.Context
import com.valvito.app.core.model.Mistake
import com.valvito.app.feature.print.PrintDocumentBuilder

/** 生成单道错题的打印页面。 */
class MistakePrintCoroutine(
    val context: Context,
    val mistake: Mistake,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> PrintDocumentBuilder.collectPrintPages(context, listOf(mistake), true, 1)
            else -> PrintDocumentBuilder.collectPrintPages(context, listOf(mistake), true, 1)
        }
    }
}
