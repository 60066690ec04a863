/*
 * Editable group of task drafts with a random UUID key, empty by default.
 */
package app.studyplan.ui

import java.util.UUID

data class TaskGroupDraft(
    val key: String = UUID.randomUUID().toString(),
    val name: String = "",
    val tasks: List<TaskDraft> = emptyList(),
    val isRoot: Boolean = true,
)
