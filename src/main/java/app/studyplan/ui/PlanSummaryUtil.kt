/*
 * Builds one week's tab totals for a subject from a map of subject groups, using a fixed general
 * id and name when the subject id is null.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.study.WeekSubjectGroup
import com.valvito.app.core.model.Subject

object PlanSummaryUtil {
    val headerHeight = 44.dp
    val rowGap = 30.dp
    val defaultPadding = PaddingValues(start = 10.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)

    fun buildSummary(
        map: LinkedHashMap<String?, WeekSubjectGroup>,
        subjects: List<Subject>,
        subjectId: String?
    ): WeekSubjectTab {
        // A subject missing from the map yields 0 done out of 0 needed.
        val group = map[subjectId]
        val tasks = group?.tasks ?: emptyList()
        val id = subjectId ?: "__general"
        val name = when {
            subjectId == null -> "通用任务"
            else -> subjects.firstOrNull { it.id == subjectId }?.name ?: "未知学科"
        }
        // Each task's done count is capped at its need, so 5 done of 3 adds 3.
        val done = tasks.sumOf { it.done.coerceAtMost(it.need) }
        val need = tasks.sumOf { it.need }
        return WeekSubjectTab(done, need, id, subjectId, name)
    }
}
