/*
 * Renders one of two chip lists from an untyped item list and state, casting both according to a
 * kind code. Kind 0 expects WeakPoint items with a MistakeInput state, and kind 1 expects Subject
 * items with a MistakeFormState state. Each chip reads its selection from the state during
 * composition and, on click, assigns a copied state value, so recomposition shows the change. A
 * kind that does not match the item or state types fails at the casts.
 */
package app.mistake.ui2

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint
import app.ui2.FieldLabel
import app.ui2.FieldRequirement
import app.ui2.subjectColor

// kind 0 lists weak point chips, kind 1 shows the subject picker.
class WeakPointAndSubjectContent(
    private val items: ArrayList<*>,
    private val state: MutableState<*>,
    private val kind: Int
) {
    /**
     * Invoked like a function inside a composable, e.g. content(). The weak point branch emits its
     * chips straight into the caller's layout with no container of its own.
     */
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val inputState = state as MutableState<app.exam.MistakeInput>
            items.forEach {
                val point = it as WeakPoint
                // The chip displays this flag; the click handler toggles against the current state
                // value instead.
                val isSelected = inputState.value.weakPointIds.contains(point.id)
                // Improved points keep their chip and stay selectable; only the label gains a
                // suffix.
                val label = point.name + if (point.isImproved) "（已改善）" else ""
                // Clicking toggles membership: with ids [a, b], clicking b gives [a] and clicking
                // c gives [a, b, c]. A fresh list and a copied input are assigned so that the
                // state write is observed.
                ChipButton(
                    label = label,
                    isSelected = isSelected,
                    onClick = {
                        val current = inputState.value.weakPointIds.toMutableList()
                        if (current.contains(point.id)) current.remove(point.id) else current.add(point.id)
                        inputState.value = inputState.value.copy(weakPointIds = current)
                    },
                    enabled = true
                )
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val formState = state as MutableState<app.studyplan.ui.MistakeFormState>
            // Subject picker: a required-field label above a horizontally scrollable chip row
            // spaced 8 dp apart.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                FieldLabel("科目", FieldRequirement.Required)
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items.forEach {
                        val subject = it as Subject
                        // The chip colour is derived from the subject's name, not its id.
                        val color = subjectColor(subject.name)
                        // Selection is single-choice: clicking any chip replaces subjectId, and
                        // clicking the selected chip leaves it selected.
                        ChipButton(
                            label = subject.name,
                            isSelected = formState.value.subjectId == subject.id,
                            onClick = { formState.value = formState.value.copy(subjectId = subject.id) },
                            color = color,
                            enabled = true
                        )
                    }
                }
            }
        }
    }
}
