/*
 * Toggles the whole print selection: a true `selected` clears `options.selectedIds`, a false one
 * selects every candidate's mistakeId; returns Unit.
 */
package com.valvito.app.feature.print

import com.valvito.app.core.model.Mistake

class CandidateSelectionTask(val selected: Boolean, val options: PrintState, val candidates: List<Mistake>) :
    () -> Any? {
    override fun invoke(): Any? {
        if (selected) {
            options.selectedIds = emptySet()
        } else {
            options.selectedIds = candidates.map { it.mistakeId }.toSet()
        }
        return Unit
    }
}
