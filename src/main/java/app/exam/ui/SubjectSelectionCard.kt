/*
 * Renders the editing card for one score row of an exam input. It shows a header with an optional
 * delete action, a horizontally scrolling set of subject chips and, once a subject is chosen, a
 * field editor. Every change replaces stateHolder.value with a copy whose rows list has the row
 * with selectedItem.id swapped or removed, so rows are matched by id rather than by position.
 * Deleting a row also clears selectionState so that nothing still points at the removed row.
 */
package app.exam.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.ExamInput
import app.exam.ExamRepository
import app.exam.ExamScoreRow
import app.study.GradeLevel
import app.ui.chips.SelectableChipRow
import app.ui2.DeleteItemRow
import app.ui2.FieldRequirement
import app.ui2.TitleWithRequiredTag
import app.ui2.getColorOfName
import com.valvito.app.core.model.Exam

@Composable
internal fun ColumnScope.SubjectSelectionCard(
    mode: Int,
    exam: Exam,
    selectedItem: ExamScoreRow,
    stateHolder: MutableState<ExamInput>,
    selectionState: MutableState<ExamScoreRow?>,
    repository: ExamRepository,
    status: GradeLevel?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Only mode 0 gets a heading; every other mode passes an empty title.
        val title = if (mode == 0) "\u5404\u79d1\u6210\u7ee9" else ""
        // A row can only be removed while more than one row exists.
        val onDelete: (() -> Unit)? = if (stateHolder.value.rows.size > 1) {
            remember(exam, selectedItem, stateHolder) {
                {
                    // The callback reads stateHolder.value when it runs, not the rows captured
                    // during composition, so edits made since the last recomposition are kept.
                    stateHolder.value = stateHolder.value.copy(
                        rows = stateHolder.value.rows.filterNot { it.id == selectedItem.id }
                    )
                    selectionState.value = null
                }
            }
        } else {
            null
        }
        DeleteItemRow(title, onDelete, null)
        TitleWithRequiredTag("\u79d1\u76ee", FieldRequirement.Required)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The subject list comes from repository.all(), and its order sets the order of the
            // chips.
            val all = repository.all()
            val rows = stateHolder.value.rows
            val currentSubjectId = selectedItem.subjectId
            // Subjects already taken by other rows are hidden, except the current row's own subject.
            val usedSubjectIds = rows
                .filter { it.id != selectedItem.id }
                .map { it.subjectId }
                .filter { it.length > 0 }
                .toSet()
            // Blank subject ids are dropped, so unfilled rows hide nothing. For example, with rows
            // A("m"), B("") and the current row C("p"), the used set is {"m"}, so every subject
            // except "m" is offered, "p" included.
            val subjects = all.filter { subject ->
                subject.id == currentSubjectId || !usedSubjectIds.contains(subject.id)
            }
            for (subject in subjects) {
                val name = subject.name
                val color = getColorOfName(name)
                val selected = currentSubjectId == subject.id
                val onClick = remember(status, stateHolder, selectedItem, subject) {
                    {
                        stateHolder.value = stateHolder.value.copy(
                            rows = stateHolder.value.rows.map {
                                // Only subjectId changes; copy keeps the row's other fields.
                                if (it.id == selectedItem.id) it.copy(subjectId = subject.id) else it
                            }
                        )
                    }
                }
                SelectableChipRow(name, selected, onClick, color = color, enabled = true)
            }
        }
        // The editor appears only after hasSubjectId() reports a subject for this row.
        if (selectedItem.hasSubjectId()) {
            // onChange swaps in the whole updated row from the editor, matched by selectedItem.id.
            val onChange = remember(stateHolder, selectedItem) {
                { updated: ExamScoreRow ->
                    stateHolder.value = stateHolder.value.copy(
                        rows = stateHolder.value.rows.map { if (it.id == selectedItem.id) updated else it }
                    )
                }
            }
            SubjectFieldEditorComboBox(selectedItem, onChange)
        }
    }
}
