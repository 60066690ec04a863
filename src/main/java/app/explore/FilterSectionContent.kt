/*
 * Shows a row of selectable filter chips for a learning-resource view model and applies the user's
 * choice in a coroutine. Grade chips add a grade code to the current selection through
 * applyFilters, while type chips pick a single type through search. Each click awaits the
 * view-model call before calling onApply.
 */
package app.explore

import androidx.compose.runtime.Composable
import app.study.SubjectCatalog
import app.ui2.SelectableChip
import app.exam.LearningResourceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FilterSectionContent(
    private val vm: LearningResourceViewModel,
    private val scope: CoroutineScope,
    private val options: List<Any>,
    private val mode: Int,
) {
    @Composable
    operator fun invoke(onApply: () -> Unit) {
        // Mode 0 shows the grade chips, any other mode shows the type chips.
        when (mode) {
            0 -> {
                // The leading chip is selected only while no grade is selected, and it clears the
                // whole selection.
                SelectableChip("全部年级", vm.selectedGrades().isEmpty()) {
                    scope.launch { vm.applyFilters(emptyList()); onApply() }
                }
                @Suppress("UNCHECKED_CAST")
                (options as List<FilterOption>).forEach { option ->
                    SelectableChip(
                        if (option.count > 0) "${option.label} (${option.count})" else option.label,
                        vm.selectedGrades().contains(option.code),
                    ) {
                        scope.launch {
                            // Going through a set stops duplicates, so tapping an already selected
                            // grade re-applies the same list; these chips only add grades and
                            // never remove one.
                            val next = vm.selectedGrades().toMutableSet().also { it.add(option.code) }.toList()
                            vm.applyFilters(next)
                            onApply()
                        }
                    }
                }
            }
            else -> {
                SelectableChip("全部类型", vm.selectedType() == null) {
                    scope.launch { vm.search(null); onApply() }
                }
                @Suppress("UNCHECKED_CAST")
                (options as List<String>).forEach { code ->
                    val label = SubjectCatalog.labelFor(code, vm.subjectCode())
                    SelectableChip(label, vm.selectedType() == code) {
                        scope.launch { vm.search(code); onApply() }
                    }
                }
            }
        }
    }
}
