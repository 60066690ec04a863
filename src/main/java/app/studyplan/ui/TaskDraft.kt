/*
 * Editable form state for one task, defaulting to an empty once-only daily item dated today; key
 * is a fresh random UUID and existingId defaults to null.
 */
package app.studyplan.ui

import app.study.DateUtils
import app.study.ItemKind
import app.study.PlanType
import java.util.UUID

data class TaskDraft(
    val key: String = UUID.randomUUID().toString(),
    val existingId: String? = null,
    val title: String = "",
    val kind: ItemKind = ItemKind.Once,
    val freq: PlanType = PlanType.Daily,
    val freqTimes: Int = 1,
    val hasDue: Boolean = false,
    val dueDate: String = DateUtils.today(),
    val unit: String = "个",
    val target: String = "",
) {
    companion object
}
