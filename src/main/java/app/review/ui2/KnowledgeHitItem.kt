@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.review.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.Month
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.internal.CalendarDate
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.material3.internal.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.displayName
import app.ui.common.SnackbarController
import com.valvito.app.core.model.KnowledgePointHit
import kotlinx.coroutines.CoroutineScope

/**
 * 知识点搜索结果列表条目。
 *
 * 副标题由学科、年级范围和 [KnowledgePointHit.chapter] 中非空的部分以 " · " 拼接而成。
 */
@Composable
fun LazyItemScope.KnowledgeHitItem(
    index: Int,
    hits: List<KnowledgePointHit>,
    savedIds: List<String>,
    scope: CoroutineScope,
    onSave: suspend (KnowledgePointHit) -> Unit,
    snackbarHost: SnackbarController,
    tags: List<String>,
    state: MutableState<String?>,
    selectedState: MutableState<KnowledgePointHit?>,
) {
    // The index must be within hits, or this throws.
    val hit = hits[index]
    val subjectName = findSubjectName(hit.subjectId, tags)
    val levels = hit.grades
    // Only the first and last grades are shown, so three grades a, b, c appear as "a～c". No grades
    // give an empty text.
    val gradeText = when (levels.size) {
        0 -> ""
        1 -> levels.first().displayName()
        else -> "${levels.first().displayName()}\uFF5E${levels.last().displayName()}"
    }
    // Empty parts are dropped so no stray separators appear. With no grades, the subtitle is
    // "subject · chapter".
    val subtitle = listOf(subjectName, gradeText, hit.chapter)
        .filter { it.isNotEmpty() }
        .joinToString(" · ")
    val saved = hit.id in savedIds
    // One shared state holds the id being saved, so at most one item shows loading at a time.
    val loading = state.value == hit.id
    // The handler is keyed on hit, so a reused item slot never selects a stale hit.
    val onClick = remember(hit) { { selectedState.value = hit } }
    val onSaveClick = remember(scope, onSave, snackbarHost, hit) {
        SaveKnowledgeHit(hit, scope, state, onSave, snackbarHost, selectedState)
    }
    knowledgePointResultItem(hit, subtitle, saved, loading, onClick, onSaveClick)
}

/**
 * 横向月份列表中的单个月份页，占满父容器宽度。
 */
@Composable
fun LazyItemScope.MonthsListItem(
    index: Int,
    calendarModel: CalendarModel,
    firstMonth: CalendarMonth,
    onDateSelectionChange: (Long) -> Unit,
    today: CalendarDate,
    selectedDateMillis: Long?,
    dateFormatter: DatePickerFormatter,
    selectableDates: SelectableDates,
    colors: DatePickerColors,
) {
    // Counts index months from firstMonth, so index 0 is firstMonth itself.
    val month = calendarModel.plusMonths(firstMonth, index)
    Box(modifier = Modifier.fillParentMaxWidth()) {
        Month(
            month,
            onDateSelectionChange,
            today.utcTimeMillis,
            selectedDateMillis,
            dateFormatter,
            selectableDates,
            colors,
            calendarModel.locale,
        )
    }
}
