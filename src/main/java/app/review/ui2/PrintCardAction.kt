/*
 * Starts PDF output for a card, with the card's display name as the title. Kind 0 sets a status
 * message on the exporter and then launches the export job on the exporter's scope. Other kinds
 * pass the title and content to generate.
 */
package app.review.ui2

import android.content.Context
import androidx.lifecycle.h0_2
import app.study.cardDisplayName
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.feature.print.PdfExporter
import com.valvito.app.feature.print.PrintPdfAction
import kotlinx.coroutines.launch

class PrintCardAction(
    private val kind: Int,
    private val viewModel: PdfExporter,
    private val card: MemoryCard,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val title = card.cardDisplayName()
                val content = PrintCardCoroutine(context, card, null, 0)
                val job = PrintPdfAction(viewModel, title, false)
                // The status works as a busy flag: it is set before the launch, so a repeat call
                // while it is non-null does nothing.
                if (viewModel.status.value == null) {
                    viewModel.status.value = "正在生成 PDF…"
                    viewModel.scope.launch(block = h0_2(job, content, viewModel, null))
                }
            }
            else -> {
                val title = card.cardDisplayName()
                val content = PrintCardCoroutine(context, card, null, 1)
                val exporter = viewModel
                exporter.generate(title, content)
            }
        }
    }
}
