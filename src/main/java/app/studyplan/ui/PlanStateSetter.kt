/*
 * Writes one field of a PlanUiState chosen by branch, casting the untyped value to that field's
 * type. Codes 0 to 4 select title, weekLayout, selectedIndex, label and subtitle; any other code
 * selects monthLayout. A value of the wrong type fails at the cast.
 */
package app.studyplan.ui

class PlanStateSetter(
    private val uiState: PlanUiState,
    private val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> uiState.title.value = value as String
            1 -> uiState.weekLayout.value = value as ItemKind
            2 -> uiState.selectedIndex.value = value as Int
            3 -> uiState.label.value = value as String
            4 -> uiState.subtitle.value = value as String
            else -> uiState.monthLayout.value = value as MindMapSide
        }
    }
}
