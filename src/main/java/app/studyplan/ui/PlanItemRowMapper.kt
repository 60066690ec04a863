/*
 * Builds an editable TaskDraft from a StudyPlanItem, reading kind, repeat type, count and start
 * date through helper functions and filling defaults for unset fields.
 */
package app.studyplan.ui

import app.study.DateUtils
import app.study.MeasureFormat
import app.study.itemKind
import app.study.itemRepeatType
import app.study.itemStartDate
import app.study.itemTimesPerPeriod
import com.valvito.app.core.model.StudyPlanItem

/** 学习计划条目到编辑草稿模型的映射。 */
object PlanItemRowMapper {

    fun toRowModel(item: StudyPlanItem): TaskDraft {
        // hasDueDate records whether a start date exists, while dueDate falls back to today so the
        // draft holds a date either way; a missing unit becomes "个".
        return TaskDraft(
            sourceId = item.id,
            title = item.title,
            kind = itemKind(item),
            frequency = itemRepeatType(item),
            timesPerPeriod = itemTimesPerPeriod(item),
            hasDueDate = itemStartDate(item) != null,
            dueDate = itemStartDate(item) ?: DateUtils.today(),
            metricUnit = item.metricUnit ?: "个",
            targetText = item.targetText?.let(MeasureFormat::formatNumber).orEmpty(),
        )
    }
}
