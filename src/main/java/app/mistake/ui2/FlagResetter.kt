/*
 * Works as a callback: each call writes a fixed value, picked by kind, into the shared state. The
 * value is true, false, null, or a new SubjectBlock with a random id, an empty name and one
 * default TaskGroupDraft. Kind 8 does not write; it returns the current value cast to Offset.
 * Kinds not listed fall through to updateFlag(true). Every branch except 8 returns Unit.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.studyplan.ui.SubjectBlock
import app.studyplan.ui.TaskGroupDraft
import app.studyplan.ui.updateFlag
import java.util.UUID

internal class FlagResetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {state.value = true}
            1 -> {state.value = true}
            2 -> {state.value = true}
            3 -> {state.value = false}
            4 -> {state.value = false}
            5 -> {state.value = false}
            // This is the only branch that reads instead of writing, and the cast fails if the
            // state holds anything other than an Offset, including null.
            8 -> return state.value as Offset
            9 -> {state.value = false}
            10 -> {state.value = false}
            11 -> {state.value = null}
            12 -> {state.value = null}
            14 -> {state.value = false}
            15 -> {state.value = null}
            17 -> {state.value = false}
            18 -> {state.value = false}
            19 -> {state.value = null}
            20 -> {state.value = false}
            21 -> {state.value = false}
            26 -> {state.value = false}
            27 -> {state.value = false}
            28 -> {state.value = null}
            6 -> {state.value = true}
            13 -> {state.value = true}
            16 -> {state.value = true}
            22 -> {state.value = true}
            23 -> {state.value = true}
            // Each call creates a new random id, so repeated calls store distinct blocks rather
            // than the same one.
            24 -> {state.value = SubjectBlock(
            id = UUID.randomUUID().toString(),
            name = "",
            groups = listOf(TaskGroupDraft()),
        ) }
            25 -> {state.value = true}
            7 -> {state.value = false}
            else -> state.updateFlag(true)
        }
        return Unit
    }

}
