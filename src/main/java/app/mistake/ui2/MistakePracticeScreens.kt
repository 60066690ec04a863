/*
 * Renders the practice screen for a mistake: renderPracticeScreen reads an ExamSession's loaded
 * flag, practice groups and generating flag, and lays out a loading view, a generate banner when
 * no groups exist, one card per group, a pending card while generating, and a footer to request
 * another group. Screen-local state records which groups show their answers and which group awaits
 * delete confirmation. Generating and deleting both pass through the login guard and run in the
 * screen's coroutine scope. Each card lists question blocks, which show answer and explanation
 * sections only while their group is expanded.
 */
package app.mistake.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.async.QuotaStateHolder
import app.auth.rememberLoginGuard
import app.exam.ExamSession
import app.exam.MembershipStore
import app.html.RenderRichText
import app.html.hasRenderableContent
import app.ui2.AppIcons
import app.ui2.AppRadius
import app.ui2.AppWeight
import app.ui2.ToastState
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.appTextStyle
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.feature.print.PdfExporter
import kotlinx.coroutines.launch

@Composable
fun renderItemDetail(item: MistakePractice.Item) {
    // Keyed on the explanation, so the content check reruns only when a different explanation
    // arrives, not on every recomposition.
    val showExplanation = remember(item.explanation) { hasRenderableContent(item.explanation) }
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(appColors().surfaceVariant, RoundedCornerShape(AppRadius.small))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        renderSectionCard("答案") { RenderRichText(item.answer, Modifier.fillMaxWidth(), 15f) }
        // The answer section is always drawn, but the explanation section is drawn only when
        // hasRenderableContent reports something to show.
        if (showExplanation) {
            renderSectionCard("解析") { RenderRichText(item.explanation, Modifier.fillMaxWidth(), 15f) }
        }
    }
}

@Composable
fun renderPracticeResult(text: String?, expanded: Boolean, onToggle: () -> Unit) {
    // The icon and label go to the tertiary colour while disabled, and otherwise use the primary
    // colour.
    val color = if (expanded) appColors().textTertiary else appColors().primary
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // listOfNotNull drops a null quota text, so the line reads just the AI notice, or the
        // notice and the quota joined by " · ".
        Text(
            listOfNotNull("题目与答案由 AI 生成", text).joinToString(" · "),
            modifier = Modifier.weight(1f),
            color = appColors().textTertiary,
            style = appTextStyle(12.0f, AppWeight.Normal),
        )
        // Disabled while a new group is being generated
        Row(
            modifier = Modifier.appClickable(enabled = !expanded, onClick = onToggle).padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(AppIcons.refresh, null, Modifier.size(16.dp), tint = color)
            Text("再出一组", color = color, style = appTextStyle(13.5f, AppWeight.Medium))
        }
    }
}

@Composable
fun renderPracticeCard(practice: MistakePractice, text: String, expanded: Boolean, showAnswers: Boolean, onHide: () -> Unit, onToggle: (Boolean) -> Unit, onAction: () -> Unit) {
    renderPaddedBlock(14f) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping the label runs onHide; the screen passes its answer toggle in this slot, so
            // the label shows or hides this group's answers.
            Text(
                text,
                modifier = Modifier.weight(1f).appClickable(onClick = onHide),
                color = appColors().textSecondary,
                style = appTextStyle(12.5f, AppWeight.Medium),
            )
            // Arguments go in by position: showAnswers becomes enabled, onToggle runs for 打印 and
            // onAction runs for 删除.
            renderMoreActionsBar(showAnswers, onToggle, onAction)
        }
        practice.items.forEachIndexed { index, item ->
            renderQuestionBlock(item, index, expanded)
        }
    }
}

@Composable
fun renderMoreActionsBar(enabled: Boolean, onAction: (Boolean) -> Unit, onHide: () -> Unit) {
    // Menu open state lives per call site, so each card's menu opens on its own.
    var expanded by remember { mutableStateOf(false) }
    Box {
        Box(
            modifier = Modifier.size(32.dp).appClickable(label = "更多操作", onClick = { expanded = true }),
            contentAlignment = Alignment.Center,
        ) {
            Icon(AppIcons.more, "更多操作", Modifier.size(20.dp), tint = appColors().textSecondary)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            DropdownMenuItem(
                text = { Text("打印") },
                onClick = {
                    expanded = false
                    onAction(enabled)
                },
            )
            DropdownMenuItem(
                text = { Text("删除") },
                onClick = {
                    expanded = false
                    onHide()
                },
            )
        }
    }
}

@Composable
fun renderMistakeBanner(mistake: Mistake, text: String?, onAction: () -> Unit) {
    renderPaddedBlock(14f) {
        Text("同类题", color = appColors().textSecondary, style = appTextStyle(12.5f, AppWeight.Medium))
        if (text != null) {
            Text(text, color = appColors().textTertiary, style = appTextStyle(12.0f, AppWeight.Normal))
        }
        Button(onClick = onAction) { Text("生成同类题") }
    }
}

@Composable
fun renderSectionCard(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = appColors().textTertiary, style = appTextStyle(12.0f, AppWeight.Medium))
        content()
    }
}

@Composable
fun renderPracticeScreen(mistake: Mistake, session: ExamSession, quotaGate: QuotaStateHolder, toast: ToastState, printActions: PdfExporter, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val guard = rememberLoginGuard()
    val context = LocalContext.current
    // Ids of the groups whose answers are shown
    var expandedIds by remember { mutableStateOf(emptySet<String>()) }
    // Group waiting for delete confirmation
    var pendingDelete by remember { mutableStateOf<MistakePractice?>(null) }
    // The quota text appears only when a quota record exists, is not unlimited and has a remaining
    // count; every other case leaves it null so no quota line is shown.
    val quota = MembershipStore.findFeatureQuota("mistake_practice")
    val quotaText = if (quota != null && !quota.unlimited && quota.remaining != null) "免费体验还剩 ${quota.remaining} 次" else null
    val onGenerate: () -> Unit = {
        guard.requireLogin { scope.launch { session.generate(quotaGate, toast) } }
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (!session.loaded.value) {
            renderPracticeLoading()
        } else {
            // The banner is shown only before the first group exists and while nothing is being
            // generated; once a group or a pending group shows, the footer row takes over.
            if (session.practices.isEmpty() && !session.isGenerating) {
                renderMistakeBanner(mistake, quotaText, onGenerate)
            }
            session.practices.forEachIndexed { index, practice ->
                key(practice.id) {
                    val expanded = expandedIds.contains(practice.id)
                    val label = groupLabel(session, index + 1)
                    val showAnswers = expanded
                    renderPracticeCard(
                        practice,
                        label,
                        expanded,
                        showAnswers,
                        { expandedIds = if (expanded) expandedIds - practice.id else expandedIds + practice.id },
                        { withAnswers ->
                            printActions.printPractice(context, mistake, practice, groupLabel(session, index + 1), withAnswers)
                        },
                        { guard.requireLogin { pendingDelete = practice } },
                    )
                }
            }
            if (session.isGenerating) renderPracticePending(groupLabel(session, session.practices.size + 1))
            // session.isGenerating is passed as the expanded flag, which disables the 再出一组 row
            // during generation.
            if (!session.practices.isEmpty()) renderPracticeResult(quotaText, session.isGenerating, onGenerate)
        }
    }
    // Copied to a local so the confirm callback and its coroutine keep working with this group
    // after pendingDelete is cleared.
    val value = pendingDelete
    if (value != null) {
        renderConfirmDialog(
            "删除这一组？",
            "删除后不能恢复，已用的次数不退回",
            "删除",
            {
                // Cleared before the delete starts so the dialog closes at once rather than after
                // the suspend call returns.
                pendingDelete = null
                scope.launch {
                    session.delete(value, toast)
                    // Runs only after session.delete returns, dropping the group's id so stale ids
                    // do not build up in the set.
                    expandedIds = expandedIds - value.id
                }
            },
            { pendingDelete = null },
        )
    }
}

fun groupLabel(session: ExamSession, index: Int): String {
    // A group being generated counts toward the total, so numbering starts as soon as a second
    // group is on screen.
    val total = session.practices.size + (if (session.isGenerating) 1 else 0)
    val order = if (total >= 2) index else null
    // With one group and generation in progress the total is 2, giving "第 1 组" for the existing
    // card and "第 2 组" for the pending one; a lone finished group is just "同类题".
    if (order != null) return "第 $order 组"
    return "同类题"
}

@Composable
fun renderPaddedBlock(spacing: Float, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth()
            .background(appColors().surface, RoundedCornerShape(6.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(spacing.dp),
    ) { content() }
}

@Composable
fun renderQuestionBlock(item: MistakePractice.Item, index: Int, expanded: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(questionTitle(index), color = appColors().textSecondary, style = appTextStyle(12.5f, AppWeight.Medium))
        RenderRichText(item.question, Modifier.fillMaxWidth(), 16f)
        if (expanded) renderItemDetail(item)
    }
}

fun questionTitle(index: Int): String {
    val base = "第 ${index + 1} 题"
    // getOrNull means an index past the end of questionKinds adds no kind, so index 0 with a kind
    // gives "第 1 题 · <label>" and beyond the list only "第 N 题".
    val kind = MistakePractice.questionKinds.getOrNull(index)
    return listOfNotNull(base, kind?.label).joinToString(" · ")
}
