/*
 * Holds plan items split into pending, partial and done board columns; EMPTY is used for boards
 * with nothing to show.
 */
package app.study

import com.valvito.app.core.model.StudyPlanItem

data class PlanBoardColumns(
    val pending: List<StudyPlanItem>,
    val partial: List<StudyPlanItem>,
    val done: List<StudyPlanItem>,
) {
    /**
     * Total across all three columns; completion divides by it.
     */
    val count: Int get() = pending.size + partial.size + done.size

    fun itemsFor(column: ItemStatus): List<StudyPlanItem> = when (column) {
        ItemStatus.Pending -> pending
        ItemStatus.Partial -> partial
        ItemStatus.Done -> done
    }

    companion object {
        val EMPTY = PlanBoardColumns(emptyList(), emptyList(), emptyList())
    }
}
