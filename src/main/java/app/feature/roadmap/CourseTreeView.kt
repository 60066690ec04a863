/*
 * Renders a study roadmap as Compose UI: for one school stage, a header, a stage goal card, and
 * one row of term cards per grade. drawStageSection drives the screen. It reads goals from
 * RoadmapTree by stage and by termKey, falls back to RoadmapGoal.empty when an entry is missing,
 * and passes the open, toggle and plan callbacks down to drawTermRow and drawCourseNode. When
 * LocalIsWide is true, each grade is laid out as a label column plus side-by-side term cards under
 * a shared term header. Otherwise labels and cards are stacked vertically. Past and current states
 * come from comparing gradeLevel with currentLevel, and each term card gets its own status from
 * termStatus.
 */
package app.feature.roadmap

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.valvito.app.core.model.StudyPlan

import app.study.GoalItem
import app.study.GradeLevel
import app.study.RoadmapGoal
import app.study.RoadmapTree
import app.study.SchoolStage
import app.study.Term
import app.study.TimeStatus
import app.study.formatYearSpan
import app.study.gradeLevel
import app.study.gradeStartYear
import app.study.gradesOf
import app.study.milestoneOf
import app.study.planStatus
import app.study.stageYearSpan
import app.study.tally
import app.study.termKey
import app.study.termStatus

import app.ui2.AppIcons
import app.ui2.AppWeights
import app.ui2.Dimens
import app.ui2.LocalIsWide
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.textStyle

/** 宽屏布局下左侧标签列的宽度 */
val LabelColumnWidth = 104.dp

/**
 * Shows a grade's label next to the year it starts, computed by gradeStartYear(baseYear, grade).
 * With stacked true (the wide layout) the year sits under the name; otherwise the two sit on one
 * vertically centred row.
 */
@Composable
fun drawGradeLabel(
    grade: GradeLevel,
    baseYear: Int,
    isCurrent: Boolean,
    isPast: Boolean,
    stacked: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both pieces are built once as lambdas so the Column and Row branches render identical
    // content.
    val gradeName: @Composable () -> Unit = {
        Text(
            grade.label,
            color = when {
                // isCurrent is checked before isPast, so if both flags were true the current
                // colour would win.
                isCurrent -> appColors().primary
                isPast -> appColors().textTertiary
                else -> appColors().textPrimary
            },
            style = textStyle(14f, if (isCurrent) AppWeights.Bold else AppWeights.SemiBold),
        )
    }
    val gradeYear: @Composable () -> Unit = {
        Text(
            "${gradeStartYear(baseYear, grade)}",
            color = appColors().textTertiary,
            style = textStyle(11f, FontWeight.Normal),
        )
    }
    if (stacked) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(3.dp)) {
            gradeName()
            gradeYear()
        }
    } else {
        Row(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            gradeName()
            gradeYear()
        }
    }
}

/**
 * Draws one stage: a header with the stage label, milestone and year span, a 2dp rule, and then
 * either a one-line summary (past and collapsed) or the stage goal card plus a term row for every
 * grade.
 */
@Composable
fun drawStageSection(
    stage: SchoolStage,
    tree: RoadmapTree,
    baseYear: Int,
    currentTermKey: String,
    currentLevel: Int,
    plansOf: (String) -> List<StudyPlan>,
    onOpen: (String) -> Unit,
    onToggleGoal: (GoalItem, Boolean) -> Unit,
    onOpenPlan: (StudyPlan) -> Unit,
    modifier: Modifier,
) {
    val wide = LocalIsWide.current
    val grades = gradesOf(stage)
    // 整个学段都已过去
    val stagePast = gradeLevel(grades.last()) < currentLevel
    val milestone = milestoneOf(stage)
    // A stage with no stored goal still gets a card, keyed by stage.key, so the placeholder and
    // open action keep working.
    val stageGoal = tree.stages[stage] ?: RoadmapGoal.empty(stage.key)
    // Keyed by stage so each stage keeps its own flag across recomposition and saved state. It
    // starts collapsed, and nothing in this code sets it back to false once expanded.
    var expanded by rememberSaveable(stage) { mutableStateOf(false) }

    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    stage.label,
                    color = if (stagePast) appColors().textSecondary else appColors().textPrimary,
                    style = textStyle(19f, AppWeights.Bold),
                )
                Spacer(Modifier.weight(1f))
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = AppWeights.Bold)) {
                            append(milestone.name)
                        }
                        // Bold milestone name followed by " · " and the formatted year span of the
                        // whole stage.
                        append(" · " + formatYearSpan(stageYearSpan(baseYear, stage)))
                    },
                    color = appColors().textSecondary,
                    style = textStyle(12.5f, FontWeight.Normal),
                )
            }
            // The rule under the header is drawn in the divider colour for past stages and in 80%
            // text colour otherwise.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(
                        if (stagePast) appColors().divider else appColors().textPrimary.copy(alpha = 0.8f),
                        RectangleShape,
                    )
            )
        }

        // Only past stages can collapse; current and future stages always show the full card and
        // term rows.
        if (stagePast && !expanded) {
            // 已过去的学段折叠为一行摘要
            val firstYear = gradeStartYear(baseYear, grades.first())
            // The end year is the last grade's start year plus one, so grades starting 2018, 2019
            // and 2020 read "2018–2021".
            val endYear = gradeStartYear(baseYear, grades.last()) + 1
            var goalCount = 0
            // Counts goal items over every term of every grade, using tally(...).total, so done
            // and open items both count. Missing term entries fall back to an empty goal with the
            // same key.
            for (grade in grades) {
                var gradeCount = 0
                for (term in Term.entries) {
                    val key = termKey(grade, term)
                    val goal = tree.terms[key] ?: RoadmapGoal.empty(key)
                    gradeCount += tally(goal.items).total
                }
                goalCount += gradeCount
            }
            // The stage-level goal's items are added on top of the per-term counts.
            val totalGoals = goalCount + tally(stageGoal.items).total
            Row(
                Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The goal count is dropped when zero, giving e.g. "2018–2021 · 3 个学年" instead of
                // a trailing " · 0 项目标".
                val goalsSuffix = if (totalGoals > 0) " · $totalGoals 项目标" else ""
                Text(
                    "$firstYear–$endYear · ${grades.size} 个学年$goalsSuffix",
                    Modifier.weight(1f),
                    color = appColors().textSecondary,
                    style = textStyle(13f, FontWeight.Normal),
                )
                Text(
                    "展开",
                    Modifier.appClickable(onClick = { expanded = true }),
                    color = appColors().primary,
                    style = textStyle(13f, AppWeights.SemiBold),
                )
            }
        } else {
            // The stage goal card opens with stage.key, the same key used for the empty fallback
            // above.
            drawGoalCard(stage, stageGoal, wide, { onOpen(stage.key) }, onToggleGoal)
            // The spacer width, 8dp spacing and weight(1f) per term match the wide layout in
            // drawTermRow, so each term name sits above its column of cards.
            if (wide) {
                // 学期表头，与下方年级行的列对齐
                Row(
                    Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(Modifier.width(LabelColumnWidth))
                    for (term in Term.entries) {
                        Text(
                            term.label,
                            Modifier.weight(1f),
                            color = appColors().textTertiary,
                            style = textStyle(11.5f, AppWeights.SemiBold),
                        )
                    }
                }
            }
            // One drawTermRow per grade, in the order gradesOf returns them.
            for (grade in grades) {
                drawTermRow(
                    grade, tree, baseYear, currentTermKey, currentLevel, wide,
                    plansOf, onOpen, onToggleGoal, onOpenPlan,
                )
            }
        }
    }
}

/**
 * Draws one term's card. status sets the border (thicker and primary for Now) and the fading of
 * past content. A card with no title, items or plans is drawn transparent as an empty slot that
 * can still be opened.
 */
@Composable
fun drawCourseNode(
    term: Term,
    goal: RoadmapGoal,
    status: TimeStatus,
    plans: List<StudyPlan>,
    onOpen: () -> Unit,
    onToggleGoal: (GoalItem, Boolean) -> Unit,
    onOpenPlan: (StudyPlan) -> Unit,
    modifier: Modifier,
) {
    val wide = LocalIsWide.current
    // The note is not part of this test, so a goal holding only a note still counts as empty and
    // gets a transparent background.
    val isEmpty = goal.title.isEmpty() && goal.items.isEmpty() && plans.isEmpty()
    val goalTally = tally(goal.items)
    val shape = RoundedCornerShape(Dimens.cardRadius)
    val isPast = status == TimeStatus.Past

    val goalTitle: @Composable () -> Unit = {
        if (goal.title.isNotEmpty()) {
            Text(
                goal.title,
                color = if (isPast) appColors().textSecondary else appColors().textPrimary,
                style = textStyle(13f, AppWeights.SemiBold),
            )
        }
    }
    // The done/total counter appears only when the goal has items, and is highlighted only for the
    // current term.
    val progress: @Composable () -> Unit = {
        if (goalTally.total > 0) {
            Text(
                "${goalTally.done}/${goalTally.total}",
                color = if (status == TimeStatus.Now) appColors().primary else appColors().textTertiary,
                style = textStyle(11f, FontWeight.Normal),
            )
        }
    }

    // Border rules: Now gives 1.5dp in primary; anything else gives 1dp in the divider colour at
    // alpha 0.9 when empty or 0.6 when filled.
    val borderWidth = if (status == TimeStatus.Now) 1.5f else 1f
    val borderColor = if (status == TimeStatus.Now) {
        appColors().primary
    } else {
        appColors().divider.copy(alpha = if (isEmpty) 0.9f else 0.6f)
    }

    // Modifier order matters here: clip and background come before the click handler so the card
    // shape bounds it, and padding comes last so the 10dp inset sits inside the border and click
    // area. Past cards fade to 0.7 only when they have content.
    Column(
        modifier
            .clip(shape)
            .background(if (isEmpty) Color.Transparent else appColors().surface, shape)
            .border(borderWidth.dp, borderColor, shape)
            .appClickable(onClick = onOpen)
            .alpha(if (isPast && !isEmpty) 0.7f else 1f)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // No term label in wide mode, because drawStageSection's header row already names each
        // column. The title takes the free width and the counter stays at the right.
        if (wide) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Box(Modifier.weight(1f)) {
                    goalTitle()
                }
                progress()
            }
        } else {
            // In narrow mode the term label leads the row and the counter is pushed to the far end
            // by the weighted spacer.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    term.label,
                    color = if (isPast) appColors().textTertiary else appColors().textSecondary,
                    style = textStyle(11.5f, AppWeights.SemiBold),
                )
                if (isEmpty) {
                    goalTitle()
                }
                Spacer(Modifier.weight(1f))
                progress()
            }
            // For a card with content, the title goes on its own line below the label row.
            if (!isEmpty) {
                goalTitle()
            }
        }

        if (goal.note.isNotEmpty()) {
            Text(
                goal.note,
                color = appColors().textSecondary,
                style = textStyle(12f, FontWeight.Normal),
            )
        }

        // Checkbox changes from the checklist are forwarded unchanged through onToggleGoal.
        drawGoalChecklist(goal.items, onToggleGoal)

        // Linked plans are listed under a caption. Each row opens its plan, and active plans (per
        // planStatus) are drawn in primary colour, with the chevron taking the same colour.
        if (plans.isNotEmpty()) {
            Column(
                Modifier.padding(top = 2.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    "阶段计划",
                    color = appColors().textTertiary,
                    style = textStyle(10.5f, AppWeights.SemiBold),
                )
                for (plan in plans) {
                    val planColor = if (planStatus(plan).isActive) appColors().primary else appColors().textSecondary
                    Row(
                        Modifier.appClickable(onClick = { onOpenPlan(plan) }),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f, fill = false) lets a long title shrink and ellipsize so the
                        // chevron stays visible without stretching short titles across the row.
                        Text(
                            plan.title,
                            Modifier.weight(1f, fill = false),
                            color = planColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyle(12f, AppWeights.Medium),
                        )
                        Icon(
                            AppIcons.ChevronRight,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = planColor,
                        )
                    }
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════
// 目标卡片 drawGoalCard
// ═══════════════════════════════════════════════════════════

@Composable
fun drawGoalCard(
    stage: SchoolStage,
    goal: RoadmapGoal,
    wide: Boolean,
    onOpen: () -> Unit,
    onToggleGoal: (GoalItem, Boolean) -> Unit,
) {
    // Builds the stage goal row: a label "<milestone>目标", then the title or a placeholder, the
    // note and the checklist, and a done/total counter. The whole row calls onOpen.
    val milestone = milestoneOf(stage)
    val goalTally = tally(goal.items)
    val total = goalTally.total

    Row(
        Modifier.fillMaxWidth().appClickable(onClick = onOpen),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // In wide mode the label uses LabelColumnWidth so it lines up with the grade labels below;
        // in narrow mode it is fixed at 62dp.
        Text(
            milestone.name + "目标",
            Modifier.width(if (wide) LabelColumnWidth else 62.dp).padding(top = 2.dp),
            color = appColors().textSecondary,
            style = textStyle(12f, AppWeights.SemiBold),
        )
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            // An empty title shows a prompt instead of a blank line.
            if (goal.title.isEmpty()) {
                Text(
                    "设定目标学校或方向",
                    color = appColors().textTertiary,
                    style = textStyle(14f, FontWeight.Normal),
                )
            } else {
                Text(
                    goal.title,
                    color = appColors().textPrimary,
                    style = textStyle(15f, AppWeights.SemiBold),
                )
            }
            if (goal.note.isNotEmpty()) {
                Text(
                    goal.note,
                    color = appColors().textSecondary,
                    style = textStyle(12.5f, FontWeight.Normal),
                )
            }
            drawGoalChecklist(goal.items, onToggleGoal)
        }
        // The counter appears only when there are items, e.g. "2 / 5 项".
        if (total > 0) {
            Text(
                "${goalTally.done} / $total 项",
                color = appColors().textTertiary,
                style = textStyle(11.5f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Draws one grade: its label plus one drawCourseNode per Term entry.
 */
@Composable
fun drawTermRow(
    grade: GradeLevel,
    tree: RoadmapTree,
    baseYear: Int,
    currentTermKey: String,
    currentLevel: Int,
    wide: Boolean,
    plansOf: (String) -> List<StudyPlan>,
    onOpen: (String) -> Unit,
    onToggleGoal: (GoalItem, Boolean) -> Unit,
    onOpenPlan: (StudyPlan) -> Unit,
) {
    val level = gradeLevel(grade)
    // A grade above currentLevel is neither current nor past, so its label gets the plain colour.
    val isCurrent = level == currentLevel
    val isPast = level < currentLevel

    // Each card resolves its term key once and uses it for the goal lookup (with empty fallback),
    // the plan list and the open callback, so all three always refer to the same term.
    val termCard: @Composable (Term, Modifier) -> Unit = { term, cardModifier ->
        val key = termKey(grade, term)
        val goal = tree.terms[key] ?: RoadmapGoal.empty(key)
        drawCourseNode(
            term,
            goal,
            termStatus(grade, term, baseYear, currentTermKey),
            plansOf(key),
            { onOpen(key) },
            onToggleGoal,
            onOpenPlan,
            cardModifier,
        )
    }

    // Wide layout: IntrinsicSize.Max on the inner row, together with fillMaxHeight on each card,
    // makes every term card in a grade as tall as the tallest one.
    if (wide) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            drawGradeLabel(
                grade, baseYear, isCurrent, isPast, true,
                Modifier.width(LabelColumnWidth).padding(top = 12.dp),
            )
            // 同一年级的各学期卡片等高
            Row(
                Modifier.weight(1f).height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (term in Term.entries) {
                    termCard(term, Modifier.weight(1f).fillMaxHeight())
                }
            }
        }
    } else {
        // Narrow layout: the inline grade label is followed by full-width term cards, one under
        // another.
        Column(
            Modifier.padding(top = 2.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            drawGradeLabel(grade, baseYear, isCurrent, isPast, false)
            for (term in Term.entries) {
                termCard(term, Modifier.fillMaxWidth())
            }
        }
    }
}
