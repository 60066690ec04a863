/*
 * Holds the plan screen's UI choices as separate Compose MutableState fields, each seeded from the
 * matching constructor argument. A composable reading one field recomposes only when that field
 * changes. layoutSaver flattens all seven values into a list and rebuilds an instance from it, in
 * the form Compose's saveable APIs accept.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class PlanUiState(
    viewMode: GoalKind,
    title: String,
    subtitle: String,
    weekLayout: ItemKind,
    monthLayout: MindMapSide,
    selectedIndex: Int?,
    label: String?,
) {
    /**
     * The constructor arguments are only initial values; later changes go through these holders.
     */
    val viewMode: MutableState<GoalKind> = mutableStateOf(viewMode)

    val title: MutableState<String> = mutableStateOf(title)

    val subtitle: MutableState<String> = mutableStateOf(subtitle)

    val weekLayout: MutableState<ItemKind> = mutableStateOf(weekLayout)

    val monthLayout: MutableState<MindMapSide> = mutableStateOf(monthLayout)

    /**
     * Nullable, so a restored null from the saved list is accepted here and in label.
     */
    val selectedIndex: MutableState<Int?> = mutableStateOf(selectedIndex)

    val label: MutableState<String?> = mutableStateOf(label)

    companion object {
        // Save order and restore indices must match: viewMode is index 0 and label is index 6.
        // Adding a field means extending both lists. Each element must itself be saveable, since
        // listSaver stores the list's items as they are.
        val layoutSaver: Saver<PlanUiState, Any> = listSaver(
            save = {
                listOf(
                    it.viewMode.value,
                    it.title.value,
                    it.subtitle.value,
                    it.weekLayout.value,
                    it.monthLayout.value,
                    it.selectedIndex.value,
                    it.label.value,
                )
            },
            restore = {
                PlanUiState(
                    it[0] as GoalKind,
                    it[1] as String,
                    it[2] as String,
                    it[3] as ItemKind,
                    it[4] as MindMapSide,
                    it[5] as Int?,
                    it[6] as String?,
                )
            },
        )
    }
}
