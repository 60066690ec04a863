/*
 * Builds the report screen's LazyColumn content when called with a LazyListScope, adding keyed
 * items in a fixed order: an optional filter bar, then either a single empty-result notice or the
 * latest scores, trend and records items. Each constructor value is passed straight to the content
 * object of the item that uses it. The selected filter, selected trend point, trend range, note
 * and record MutableStates are shared this way, so item content reads and changes the same state
 * across recompositions.
 */
package app.exam.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.exam.ExamRepository
import app.ui.content.ScreenContentLambda
import app.records.RecordsPager
import com.valvito.app.core.model.Child

/**
 * 成绩报告 LazyColumn 的条目：筛选栏，之后是筛选结果为空的提示，或最新成绩、趋势与记录。
 */
class ReportLazyContent(
    val selectedFilters: List<ProgressFilter>,
    val filterOptions: List<ProgressFilter>,
    val records: List<Any?>,
    val selectedFilterState: MutableState<ProgressFilter>,
    val trendPoints: List<TrendPoint>,
    val selectedTrendState: MutableState<TrendPoint?>,
    val latestScores: List<Any?>,
    val latestScoreColors: Map<String, Color>,
    val child: Child,
    val trendData: List<TrendPoint>,
    val repository: ExamRepository,
    val trendRangeState: MutableState<TrendRange>,
    val isDetailed: Boolean,
    val noteItems: List<app.exam.ExamReviewNote>,
    val recordItems: List<Any?>,
    val onRecordClick: (Any?) -> Unit,
    val pageState: RecordsPager,
    val noteState: MutableState<String>,
    val recordState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val filters = selectedFilters
        // The filter bar appears only when there is something to choose. With one option and one
        // selected filter it is skipped; with two options and one selection it is shown.
        if (filters.size > 1 || filterOptions.size > 1) {
            p1.item(key = "filters", content = ScreenContentLambda(2, selectedFilterState, selectedTrendState, filterOptions, filters, trendPoints))
        }
        // The two branches never emit the same key, so keys stay unique within the list. An empty
        // records list yields only the "filter-empty" item, which gets the filter and trend
        // states, presumably so the selection can be changed from there.
        if (records.isEmpty()) {
            p1.item(key = "filter-empty", content = TextHelper(selectedFilterState, selectedTrendState, 1))
        } else {
            p1.item(key = "latest", content = c0.o_2(7, latestScores, latestScoreColors))
            // Trend and records both receive trendPoints, the same list the filter bar gets, so
            // all three items work from one set of points.
            p1.item(key = "trend", content = TrendLambda(child, trendData, repository, trendPoints, trendRangeState, 0))
            p1.item(key = "records", content = RecordsLambda(isDetailed, noteItems, recordItems, onRecordClick, pageState, trendPoints, noteState, recordState))
        }
    }
}
