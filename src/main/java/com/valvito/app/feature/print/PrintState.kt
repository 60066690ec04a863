package com.valvito.app.feature.print

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valvito.app.core.model.Mistake

@Stable
class PrintState(
    val printActions: PdfExporter
) {
    var active by mutableStateOf(false)
    var selectedIds by mutableStateOf<Set<String>>(emptySet())
    var withAnswers by mutableStateOf(false)

    companion object {
        val perPageOptions = (1..6).toList()

        /** The print job's and the PDF's name: how many mistakes, and whether answers are in. */
        fun jobNameFor(count: Int, includeAnswers: Boolean) = "错题打印 ${count} 道" + if (includeAnswers) "（含答案）" else ""
    }

    // Stored value is used only if it is one of the offered options
    var mistakesPerPage by mutableStateOf(
        runCatching {
            // A failed preferences read falls back to 2, as does a stored value outside 1..6, e.g.
            // 8.
            printActions.context.applicationContext
                .getSharedPreferences("print", 0)
                .getInt("mistakes_per_page", 2)
        }.getOrDefault(2).takeIf { it in perPageOptions } ?: 2
    )

    /** Kept where the load above reads it (print/mistakes_per_page), for the next print bar. */
    fun choosePerPage(count: Int) {
        mistakesPerPage = count
        printActions.context.applicationContext.getSharedPreferences("print", 0).edit().putInt("mistakes_per_page", count).apply()
    }

    /**
     * The answer and per-page settings survive a reset.
     */
    fun reset() {
        active = false
        selectedIds = emptySet()
    }

    /**
     * The result keeps candidate order, not selection order.
     */
    fun filterSelected(candidates: List<Mistake>): ArrayList<Mistake> =
        candidates.filterTo(ArrayList()) { mistake -> mistake.mistakeId in selectedIds }

    fun isActive(): Boolean = active

    fun toggleSelection(id: String) {
        selectedIds = if (id in selectedIds) selectedIds - id else selectedIds + id
    }
}
