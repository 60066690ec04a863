/*
 * Filters the entries by the subject now shown and lays them out in a vertical lazy grid. The
 * filtered list, a subject map and the constructor values build a LazyGridContent, which supplies
 * the grid's items. The map is empty when boxes is set. That content is remembered, so
 * recompositions with equal inputs reuse it.
 */
package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import components.ListPadding
import components.goTo
import components.sizes
import data.LibraryActions
import app.exam.LibraryDictationRepository as LibraryRepository
import subject.ChineseEntry
import subject.EnglishEntry
import subject.SubjectEntry

// 按当前显示的科目筛选条目并以网格显示
class SubjectFilterContent(
    private val bins: List<SubjectEntry>,
    private val boxes: Boolean,
    private val info: i5.a0_2,
    private val subject: String,
    private val params: () -> Unit,
    private val title: String,
    private val count: Int,
    private val kind: LibraryActions
) {

    @Composable
    operator fun invoke(shownSubject: String) {
        // zh keeps only ChineseEntry, en keeps only EnglishEntry, and any other value keeps every
        // entry.
        val data = bins.filter {
            when (shownSubject) {
                "zh" -> it is ChineseEntry
                "en" -> it is EnglishEntry
                else -> true
            }
        }
        val main = if (boxes) emptyMap() else LibraryRepository.subjectMap
        val columns = goTo()
        val modifier = w.d2_2.c.sizes()
        // Adds 6dp on top and ListPadding at the bottom, with no side padding.
        val innerPadding = PaddingValues(top = 6.dp, bottom = ListPadding)
        // 网格行列间距 12dp
        val vertical = Arrangement.spacedBy(12.dp)
        val horizontal = Arrangement.spacedBy(12.dp)
        // The keys are compared with equals. data is a new list on each call, but List equality
        // compares contents, so unchanged entries keep the same content. params is a lambda, so a
        // new instance forces a rebuild.
        val content = remember(data, main, info, subject, params, title, count, kind) {
            LazyGridContent(data, main, info, subject, params, title, count, kind)
        }
        // 内容区域
        LazyVerticalGrid(
            columns = columns,
            modifier = modifier,
            contentPadding = innerPadding,
            verticalArrangement = vertical,
            horizontalArrangement = horizontal,
            content = content
        )
    }
}
