package app.studyplan.ui

import androidx.compose.runtime.MutableState

/** Removes an entry right away when it has no tasks; otherwise asks for confirmation first. */
fun removeEntry(
    entries: List<TaskGroupDraft>,
    target: TaskGroupDraft,
    onChange: (List<TaskGroupDraft>) -> Unit,
    confirmDelete: MutableState<TaskGroupDraft?>,
) {
    // Removal matches on key, so every entry sharing the target's key is dropped; an entry without
    // tasks skips the confirmation.
    if (target.tasks.isEmpty()) {
        onChange(entries.filterNot { it.key == target.key })
    } else {
        confirmDelete.value = target
    }
}

/** Confirmed removal: drops the entry and closes the confirmation. */
fun confirmRemoveEntry(
    entries: List<TaskGroupDraft>,
    target: TaskGroupDraft,
    onChange: (List<TaskGroupDraft>) -> Unit,
    confirmDelete: MutableState<TaskGroupDraft?>,
) {
    onChange(entries.filterNot { it.key == target.key })
    // Clearing the state after the list change closes the confirmation.
    confirmDelete.value = null
}
