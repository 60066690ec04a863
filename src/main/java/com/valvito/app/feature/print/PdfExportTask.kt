/*
 * Starts a PDF export of the mistakes that are both candidates and selected in PrintState, and
 * does nothing when that set is empty. Both branches read the answer flag, per-page count and
 * print actions from the state, then build a PrintExportCoroutine with a job name from jobNameFor.
 * Kind 0 passes mode 0 and launches the work itself; any other kind passes mode 1 and hands it to
 * actions.generate.
 */
package com.valvito.app.feature.print

import androidx.lifecycle.h0_2 as CoroutineTask
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.launch

class PdfExportTask(
    val options: PrintState,
    val candidates: List<Mistake>,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val selectedSet = options.filterSelected(candidates)
                if (selectedSet.isNotEmpty()) {
                    val includeAnswers = options.withAnswers
                    val perPage = options.mistakesPerPage
                    val actions = options.printActions
                    val jobName = PrintState.jobNameFor(selectedSet.size, includeAnswers)
                    val coroutine = PrintExportCoroutine(options, selectedSet, includeAnswers, perPage, null, 0)
                    val handle = PrintPdfAction(actions, jobName, false)
                    // Launches only while status is null, and sets status before launching, so a
                    // repeat call while status stays set does nothing.
                    if (actions.status.value == null) {
                        actions.status.value = "正在生成 PDF…"
                        actions.scope.launch(block = CoroutineTask(handle, coroutine, actions, null))
                    }
                }
            }

            else -> {
                val selectedSet = options.filterSelected(candidates)
                if (selectedSet.isNotEmpty()) {
                    val includeAnswers = options.withAnswers
                    val perPage = options.mistakesPerPage
                    val actions = options.printActions
                    val jobName = PrintState.jobNameFor(selectedSet.size, includeAnswers)
                    val coroutine = PrintExportCoroutine(options, selectedSet, includeAnswers, perPage, null, 1)
                    actions.generate(jobName, coroutine)
                }
            }
        }
        return Unit
    }

}
