/*
 * Lays out the edit sheet for one roadmap node: a header with a subtitle derived from the node id
 * and grade, the node's content card, its goal-item list, an optional tag card and an error line.
 * The saving and message states are read here to drive the header and error text, and are also
 * handed to the ActionRunner that backs the save action. Draft and selected-node state pass
 * through to that runner and to the content card.
 */
package app.feature.roadmap

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.StudyRoadmapRepository
import app.richtext.ActionRunner
import app.study.GoalNode
import app.study.GradeLevel
import app.study.GradeYear
import app.study.RoadmapUtils
import app.study.SkeletonView
import app.study.Term
import app.ui.content.ScreenContentLambda
import app.ui.lists.TagListContent
import app.ui2.BrandCard
import app.ui2.FormSheetHeader
import app.ui2.TextStyles
import app.ui2.appColors
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.FormSheetContent(nodeId: String, grade: Int, canSave: Boolean, onClose: () -> Unit, scrollState: CoroutineScope, store: StudyRoadmapRepository, selectedNode: MutableState<GoalNode?>, draft: MutableState<String>, termPair: Pair<*, *>?, saving: MutableState<Boolean>, message: MutableState<String?>, course: GradeLevel, child: ReviewReminderScheduler, items: SkeletonView, titleState: MutableState<String>, tags: List<String>) {
    // Header subtitle: the node id names a grade level, a term, or a school year; otherwise the raw id is shown
    val subtitle = run { val level = GradeLevel.fromId(nodeId); if (level != null) { "${level.label} · ${RoadmapUtils.stageOf(level).label} ${RoadmapUtils.formatPeriod(RoadmapUtils.periodOf(grade, level))}" } else { val parsed = RoadmapUtils.parseTermId(nodeId); if (parsed != null) { val (course, term) = parsed
        // dropLast(2) removes the last two characters of any label that contains 年级, so the year
        // part reads without that suffix before the term name is appended.
        val year = course.label.let { if ("年级" in it) it.dropLast(2) else it }
        val termName = term.label
        val yearStart = RoadmapUtils.startYear(grade, course)
        // For a start year Y, the first term reads Y 年 9 月 – Y+1 年 1 月. Any other term reads Y+1 年
        // 2 月 – Y+1 年 8 月.
        val yearStr = if (term == Term.First) "$yearStart 年 9 月 – ${yearStart + 1} 年 1 月" else "${yearStart + 1} 年 2 月 – ${yearStart + 1} 年 8 月"
        "$year$termName · $yearStr"
    } else { val schoolYear = GradeYear.fromId(nodeId); if (schoolYear != null) { "${schoolYear.label} · ${RoadmapUtils.formatSchoolYear(RoadmapUtils.startYear(grade, schoolYear))} 学年" } else nodeId } } }
    val saveLabel = if (saving.value) "保存中…" else "保存"
    // Disabling the action while saving is true keeps a second save from starting before the first
    // one finishes.
    val canSubmit = canSave && !saving.value
    // The runner is rebuilt only when one of the five keyed values changes. saving and message are
    // passed to it but are not keys.
    val onSave = remember(scrollState, store, nodeId, selectedNode, draft) { ActionRunner(scrollState, saving, message, store, nodeId, selectedNode, draft, 16) }
    FormSheetHeader(title = subtitle, onClose = onClose, actionText = saveLabel, onAction = onSave, actionEnabled = canSubmit)
    BrandCard(content = ScreenContentLambda(10, selectedNode, draft, course, termPair, child))
    BrandCard { ItemListCard(items, child, grade, store, nodeId, titleState) }
    // The tag card appears only when a term pair exists.
    if (termPair != null) BrandCard(content = TagListContent(23, tags, store))
    // The error text shows only while message holds a non-null value.
    message.value?.let { Text(text = it, color = appColors().error, style = TextStyles.style(13.0F, h3.s_2.f)) }
    Spacer(Modifier.height(8.dp))
}
