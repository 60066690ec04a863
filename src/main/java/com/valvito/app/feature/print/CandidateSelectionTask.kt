package com.valvito.app.feature.print

import com.valvito.app.core.model.Mistake

class CandidateSelectionTask(val selected: Boolean, val options: PrintState, val candidates: List<Mistake>) :
    () -> Any? {
    override fun invoke(): Any? {
        val target = options.selectedIds
        // This acts as a toggle: when already selected, the selection is cleared. Otherwise every
        // candidate id is selected, and duplicate ids collapse in the set.
        if (selected) {
            target.value = emptySet()
        } else {
            target.value = candidates.map { it.mistakeId }.toSet()
        }
        return Unit
    }
}
