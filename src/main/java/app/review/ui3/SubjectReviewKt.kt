/*
 * Compose sections for a per-subject review screen: a row of three shortcut cards, a score trend
 * that falls back to a preview built from sample exams, mistake-group chips in a wrapping row, a
 * suggestions list capped at eight chips, and a weak-points block that shows the first item apart
 * from the rest. Every tap goes to a callback taken from the PlanStore passed in as onAct or
 * actions. Expansion, read-only and fill-height flags all come from the caller, who must recompose
 * with new values for a tap on a toggle to show. The only state kept here is the remembered sample
 * exam list. Colors are read from currentAppTheme() each time a section composes.
 */
package app.review.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.mistakes.ui.PlanStore
import app.study.DateTexts
import app.study.MistakeGroup
import app.study.examTitle
import app.ui.common.ChartCard
import app.ui.common.EmptyHintCard
import app.ui.common.SectionHeader
import app.ui2.AppFontWeight
import app.ui2.AppIcons
import app.ui2.BorderWidth
import app.ui2.CardCornerRadius
import app.ui2.IconBadge
import app.ui2.WrapRow
import app.ui2.appTextStyle
import app.ui2.cardSurface
import app.ui2.currentAppTheme
import app.ui2.pressClickable
import app.ui2.tabularNumbers
import app.weakpoints.TopWeakPointCard
import app.weakpoints.WeakPointList
import app.weakpoints.WeakPointSuggestions
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.Subject
import java.time.Duration
import java.time.Instant

val CardWidth = 190f

/** 本科目的三件事：知识卡、字词卡、学习资料。 */
@Composable
fun subjectCardsSection(
    subject : Subject?,
    weakPointCount: Int,
    strategyCount: Int,
    onAct   : PlanStore,
    modifier: Modifier = Modifier,
) {
    // A null subject makes the elvis give an empty name, so the subtitle is the suffix alone.
    val materialsSubtitle = "${subject?.name ?: ""}专题"
    // The list is rebuilt on every recomposition, so theme accents and counts stay current. Its
    // order sets the left-to-right order of the cards.
    val cards = listOf(
        StatItem(
            icon   = AppIcons.KnowledgeCard,
            accent = Color(0xFF8B5CF6),
            label  = "知识卡",
            detail = "本科目 $weakPointCount 张",
            action = onAct.openKnowledgeCards,
        ),
        StatItem(
            icon   = AppIcons.WordCard,
            accent = currentAppTheme().secondary,
            label  = "字词卡",
            detail = "本科目 $strategyCount 张",
            action = onAct.openWordCards,
        ),
        StatItem(
            icon   = AppIcons.Materials,
            accent = currentAppTheme().primary,
            label  = "学习资料",
            detail = materialsSubtitle,
            action = onAct.openMaterials,
        ),
    )
    Column(
        modifier              = modifier,
        verticalArrangement   = Arrangement.spacedBy(12.dp),
        horizontalAlignment   = Alignment.Start,
    ) {
        SectionHeader("相关", "内容")
        // 三张卡片等高：行高取最高的一张
        Row(
            modifier              = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment     = Alignment.Top,
        ) {
            // weight(1f) gives each card an equal third of the width after the two 10dp gaps.
            // fillHeight = true on cardSurface stretches shorter cards to the row's intrinsic max
            // height. Without it, only the row would be tall and the card backgrounds would differ
            // in height.
            cards.forEach { item ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .pressClickable(onClick = item.action)
                        .cardSurface(padding = 12.dp, fillHeight = true),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    IconBadge(
                        icon = item.icon,
                        tint = item.accent,
                        size = 32.dp,
                        iconSize = 15.dp,
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.label,
                            color = currentAppTheme().textPrimary,
                            maxLines = 1,
                            style = appTextStyle(14f, AppFontWeight.Medium),
                        )
                        // Only the detail line gets an ellipsis, because counts and subject names
                        // can outgrow a third-width card. The label is limited to one line but is
                        // cut without an ellipsis.
                        Text(
                            text = item.detail,
                            color = currentAppTheme().textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = appTextStyle(12f, AppFontWeight.Regular),
                        )
                    }
                }
            }
        }
    }
}

/** 成绩不足两次时的走势占位：以示例成绩预览走势。 */
@Composable
fun scoreTrendPlaceholder(
    subject: Subject,
    noExams: Boolean,
    allExams: List<Exam>,
    subjects: List<Subject>,
    onAddExam: () -> Unit,
) {
    // Keyed on subject, so Instant.now() is read once per subject. Sample dates do not shift
    // between recompositions. A category that is null or has no entry in specs falls back to
    // defaultSpec.
    val sampleExams = remember(subject) {
        val now = Instant.now()
        val spec = subject.category?.let { SampleExams.specs[it] } ?: SampleExams.defaultSpec
        // 示例考试从 28 天前开始，每场间隔 6 天
        spec.scores.mapIndexed { index, score ->
            val examId = "sample-exam-$index"
            // Worked example: index 0 gives 28 days ago, index 1 gives 22, index 2 gives 16 and
            // index 4 gives 4 days ago.
            val takenAt = now.minus(Duration.ofDays(28L - index * 6L))
            // Each sample exam holds exactly one ExamScore, for this subject. The exam id is
            // "sample-exam-N" and the score id appends "-score", so ids stay distinct within the
            // sample list. takenAt fills three of the instant arguments.
            Exam(
                examId, "", SampleExams.examNames[index], "other", takenAt, null, takenAt, takenAt,
                listOf(ExamScore("$examId-score", examId, subject.id, score, subject)),
            )
        }
    }
    // True when any exam in allExams, not only this subject's list, holds a score with this
    // subject's id. The preview receives this value.
    val hasSubjectScore = allExams.any { exam -> exam.scores.any { it.subjectId == subject.id } }
    // noExams selects both the message and whether the card shows an add-exam button. With one
    // exam the card only asks for a second one; the header keeps its own add action.
    val message = if (noExams) "录入${subject.name}考试成绩后显示" else "录入两次及以上考试后显示走势"
    EmptyHintCard(
        message,
        trailing = if (noExams) ({ AddExamButton(onAddExam) }) else null,
        content = { ScoreTrendPreview(sampleExams, subjects, subject, hasSubjectScore, allExams) },
    )
}

/**
 * The chip has two tap targets, the name with its count and the "＋" box, with a divider between
 * them. A null callback leaves its region as a plain Modifier, so that region ignores taps.
 * addEnabled affects only the "＋" box.
 */
@Composable
fun mistakeGroupChip(
    group: MistakeGroup,
    addEnabled: Boolean,
    onClick: ((MistakeGroup) -> Unit)?,
    onAdd: ((MistakeGroup) -> Unit)?,
) {
    Row(
        modifier = Modifier
            .background(currentAppTheme().surface, RoundedCornerShape(CardCornerRadius))
            .border(BorderWidth, currentAppTheme().border, RoundedCornerShape(CardCornerRadius)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val clickModifier =
            if (onClick != null) Modifier.pressClickable(onClick = { onClick(group) }) else Modifier
        Row(
            modifier = clickModifier.padding(start = 12.dp, top = 8.dp, end = 9.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both texts align by baseline, so the 13.5 and 12 sizes share a text line even though
            // the row aligns to the top.
            Text(
                text = group.name,
                modifier = Modifier.alignByBaseline(),
                color = currentAppTheme().textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTextStyle(13.5f, AppFontWeight.Regular),
            )
            Text(
                text = group.items.size.toString(),
                modifier = Modifier.alignByBaseline(),
                color = currentAppTheme().textSecondary,
                style = tabularNumbers(appTextStyle(12f, AppFontWeight.Medium)),
            )
        }
        // 名称与「＋」之间的竖线
        Spacer(Modifier.width(BorderWidth).height(18.dp).background(currentAppTheme().border))
        // The enabled flag reaches pressClickable only when onAdd is non-null.
        val addModifier =
            if (onAdd != null) Modifier.pressClickable(enabled = addEnabled, onClick = { onAdd(group) }) else Modifier
        // size comes before the clickable modifier, so the whole 34dp square is the touch target.
        // The icon has no description of its own, so the semantics give the box the group name for
        // accessibility.
        Box(
            modifier = Modifier
                .size(34.dp)
                .then(addModifier)
                .semantics { contentDescription = group.name },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                AppIcons.Add,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = currentAppTheme().textSecondary,
            )
        }
    }
}

@Composable
fun mistakeGroupsFlow(
    groups: List<MistakeGroup>,
    addEnabled: Boolean = true,
    onGroupClick: ((MistakeGroup) -> Unit)? = null,
    onAdd: ((MistakeGroup) -> Unit)? = null,
) {
    // Chips keep the order of groups and wrap onto new lines with 8dp spacing both ways.
    WrapRow(horizontalSpacing = 8.dp, verticalSpacing = 8.dp) {
        groups.forEach { group ->
            mistakeGroupChip(group, addEnabled, onGroupClick, onAdd)
        }
    }
}

/** 建议关注：反复出现的错因 / 知识点，默认最多展示 8 条。 */
@Composable
fun suggestionsSection(
    items: List<MistakeGroup>,
    sample: List<MistakeGroup>,
    expanded: Boolean,
    readOnly: Boolean,
    actions: PlanStore,
    fillHeight: Boolean,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader("建议", "关注", subtitle = "反复出现的错因 / 知识点")
        // Inside a Column, weight(1f) lets the body take the remaining height, which works only
        // when the caller gives the column a bounded height. Otherwise the body keeps its natural
        // height.
        val bodyModifier = if (fillHeight) Modifier.weight(1f) else Modifier
        // With no items, sample groups are previewed inside the hint card, so the layout is
        // visible before real data exists.
        if (items.isEmpty()) {
            EmptyHintCard(
                "同一错因或知识点出现两次及以上时显示",
                bodyModifier,
                fillHeight,
                content = { SuggestionSamples(sample) },
            )
        } else {
            Column(
                modifier = bodyModifier.cardSurface(fillHeight = fillHeight),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "点击「＋」列为薄弱项，相关错题将一并关联",
                    color = currentAppTheme().textSecondary,
                    style = appTextStyle(12.5f, AppFontWeight.Regular),
                )
                // readOnly only disables the "＋" targets; group clicks still reach
                // actions.onGroupClick.
                mistakeGroupsFlow(
                    if (expanded) items else items.take(8),
                    !readOnly,
                    actions.onGroupClick,
                    actions.onGroupAdd,
                )
                // Worked example: with 11 items collapsed, 8 chips show and the toggle reads "其余 3
                // 条". Expanded, all 11 show and the toggle reads "收起". The toggle only calls
                // onToggleExpand; the caller must flip expanded.
                if (items.size > 8) {
                    val toggleText = if (expanded) "收起" else "其余 ${items.size - 8} 条"
                    Text(
                        text = toggleText,
                        modifier = Modifier.pressClickable(onClick = actions.onToggleExpand),
                        color = currentAppTheme().textSecondary,
                        style = appTextStyle(13f, AppFontWeight.Medium),
                    )
                }
            }
        }
    }
}

@Composable
fun scoreTrendSection(
    subject: Subject?,
    exams: List<Exam>,
    allExams: List<Exam>,
    subjects: List<Subject>,
    onAddExam: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader("成绩", "走势", trailing = { AddExamHeaderAction(onAddExam) })
        // The last element is captioned as the most recent exam, so the caller's list order
        // decides which exam is named. The null check lets the compiler treat latest as non-null.
        val latest = exams.lastOrNull()
        // The chart appears only with two or more exams. With fewer exams and a null subject, the
        // section shows only its header.
        if (exams.size >= 2 && latest != null) {
            Column(
                modifier = Modifier.cardSurface(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                ChartCard { ScoreTrendChart(exams, subjects, allExams) }
                val examName = examTitle(latest)
                Text(
                    text = "最近一次：$examName · ${DateTexts.format(latest.takenAt)}",
                    color = currentAppTheme().textSecondary,
                    style = appTextStyle(12f, AppFontWeight.Regular),
                )
            }
        } else if (subject != null) {
            // exams.isEmpty() becomes noExams. With exactly one exam the placeholder asks for a
            // second exam instead of offering an add button.
            scoreTrendPlaceholder(subject, exams.isEmpty(), allExams, subjects, onAddExam)
        }
    }
}

/** 薄弱项：首项单独展示，其余进入列表。 */
@Composable
fun weakPointsSection(
    state: WeakPointsState,
    actions: PlanStore,
    fillHeight: Boolean,
    modifier: Modifier = Modifier,
) {
    val others = state.others
    val weakPoints = state.weakPoints
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The count and header action depend only on hasWeakPoints, not on the list size.
        SectionHeader(
            "薄弱",
            "项",
            count = if (state.hasWeakPoints) weakPoints.size else null,
            trailing = if (state.hasWeakPoints) ({ WeakPointsHeaderAction(actions) }) else null,
        )
        val bodyModifier = if (fillHeight) Modifier.weight(1f) else Modifier
        // The empty state shows the accept-able suggestions above a hint card whose preview is
        // built from the same state.
        if (!state.hasWeakPoints) {
            WeakPointSuggestions(state.suggestions, state.suggestionsExpanded, actions.onAcceptSuggestion)
            EmptyHintCard(
                "记录薄弱项并关联错题后，将按优先级在此排列",
                bodyModifier,
                fillHeight,
                content = { WeakPointsEmptyPreview(state) },
            )
        } else {
            val top = weakPoints.firstOrNull()
            if (top != null) {
                TopWeakPointCard(
                    top,
                    state.isUpdating,
                    { actions.onOpenWeakPoint(top) },
                    { actions.onMarkMastered(top) },
                    { actions.onDeleteWeakPoint(top) },
                )
            }
            // Worked example: 3 weak points put the first in the top card and 2 in the list. One
            // weak point with no others shows only the top card, and the list is skipped.
            val rest = weakPoints.drop(1)
            if (rest.isNotEmpty() || others.isNotEmpty()) {
                // Only the list takes the weighted modifier when filling height, so the top card
                // keeps its natural size and the list absorbs the remaining space.
                WeakPointList(
                    rest,
                    others,
                    weakPoints.isEmpty(),
                    state.showMastered,
                    actions.onShowMore,
                    actions.onOpenWeakPoint,
                    actions.onDeleteWeakPoint,
                    if (fillHeight) bodyModifier.fillMaxWidth() else Modifier,
                )
            }
        }
    }
}
