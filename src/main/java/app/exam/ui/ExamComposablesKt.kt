/*
 * Builds the Compose pieces that show exams and their per-subject scores: a detail card, a line
 * chart of score ratios, a comparison table, and a per-subject summary with its change. ScoreRow
 * draws one score cell and is shared by the detail card and the table. ExamTableRow gives header
 * and data rows the same column widths so they line up. ExamListItem wraps a row so a tap goes to
 * onOpen and a long press opens an edit/delete menu. Plain helpers at the end format dates, look
 * up a subject's score, find an earlier score to compare against, and compute a difference
 * rescaled to the current full score.
 */
package app.exam.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.study.DateUtils
import app.study.customExamTitle
import app.study.examTitle
import app.study.formatNumber
import app.study.formatScore
import app.study.formatTotal
import app.ui2.AppCard
import app.ui2.AppIcons
import app.ui2.LocalWideLayout
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.Subject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

// Column widths of the exam comparison table rows.
val ScoreCellWidth = 64.dp
/**
 * On narrow layouts a table row is 64 + 200 + 112 per subject + 28 dp wide, plus 32 dp of
 * horizontal padding; with four subjects that is 772 dp, which is why the comparison card scrolls
 * horizontally there.
 */
val TitleColumnWidth = 200.dp
val SubjectColumnWidth = 112.dp
val TrailingColumnWidth = 28.dp

/**
 * Draws only a small chevron icon in the theme's tertiary text colour. It serves as the trailing
 * marker in detail card headers and table rows.
 */
@Composable
fun EmptyState() {
    Icon(
        imageVector = AppIcons.ChevronRight,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = currentAppTheme().textTertiary,
    )
}

/**
 * Lays out a header line (date, title, optional label, chevron), then a grid of subject scores,
 * then the exam note if it has one.
 */
@Composable
fun ExamDetailCard(exam: Exam, scores: List<Subject>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = formatExamDate(exam),
                color = currentAppTheme().textSecondary,
                style = TextStyles.textStyle(13f, SpecDefaults.SemiBold),
            )

            // weight(1f, fill = false) lets a long title shrink and ellipsize without taking spare
            // width. The later Spacer then takes the leftover width and pushes the chevron to the
            // end.
            Text(
                text = examTitle(exam),
                modifier = Modifier.weight(1f, fill = false),
                color = currentAppTheme().textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.textStyle(15f, SpecDefaults.Bold),
            )

            val customTitle = customExamTitle(exam)
            if (customTitle != null) {
                LabelText(customTitle)
            }

            Spacer(modifier = Modifier.weight(1f))

            EmptyState()
        }

        // Subjects are laid out in rows of up to four equal-width cells.
        val cols = scores.size.coerceIn(1, 4)
        // chunked needs a positive size, which the lower bound of 1 on cols guarantees; with no
        // subjects the chunk list is empty and no rows are drawn. Six subjects give cols = 4 and
        // chunks of 4 and 2.
        val chunks = scores.chunked(cols)
        chunks.forEach { chunk ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                chunk.forEach { subject ->
                    val score = exam.findScoreForSubject(subject.id)
                    // A subject with no score in this exam still gets a cell; ScoreRow then shows
                    // its placeholder text.
                    ScoreRow(
                        score = score,
                        modifier = Modifier.weight(1f),
                        label = subject.name,
                    )
                }
                // Pads a short last row with weighted spacers so its cells keep the same width as
                // full rows. In the six-subject case the second row gets two spacers.
                repeat(cols - chunk.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // A note that is only whitespace is treated as absent, so no empty text line is added.
        val note = exam.note?.trim()?.takeIf { it.isNotEmpty() }
        if (note != null) {
            Text(
                text = note,
                color = currentAppTheme().textTertiary,
                maxLines = 2,
                style = TextStyles.textStyle(12f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Score trend chart: one line per subject in [colors], each point being the score relative to the full score.
 */
@Composable
fun ScoreTrendChart(
    entries: List<Exam>,
    colors: Map<String, Color>,
) {
    // Wide layouts get a 200 dp canvas instead of 152 dp; the 16 dp padding is applied before
    // drawing, so size is the inner area.
    val wide = LocalWideLayout.current
    AppCard {
        Canvas(modifier = Modifier.fillMaxWidth().height(if (wide) 200.dp else 152.dp).padding(16.dp)) {
            // With no entries nothing is drawn.
            if (entries.isEmpty()) return@Canvas
            // Points are spread evenly across the width by index: five entries on a 300 px area
            // give stepX = 75. A single entry gets stepX 0 and sits at x = 0.
            val stepX = if (entries.size > 1) size.width / (entries.size - 1) else 0f
            colors.forEach { (subjectId, color) ->
                var previousPoint: Offset? = null
                entries.forEachIndexed { index, exam ->
                    val score = exam.findScoreForSubject(subjectId) ?: return@forEachIndexed
                    // The ratio maps full score to the top and zero to the bottom. For example,
                    // 120 of 150 gives 0.8, so y = 0.2 × height. max(…, 1.0) keeps a zero full
                    // score from dividing by zero.
                    val ratio = (score.score / max(score.fullScore, 1.0)).toFloat()
                    val point = Offset(stepX * index, size.height * (1f - ratio))
                    // A segment is drawn only once a previous point exists, so a subject with a
                    // single score leaves no mark.
                    previousPoint?.let { drawLine(color, it, point, strokeWidth = 2.dp.toPx()) }
                    previousPoint = point
                }
            }
        }
    }
}

@Composable
fun ExamComparisonCard(
    list: List<ExamGroup>,
    subjects: List<Subject>,
    onOpen: (Exam) -> Unit,
    onEdit: (Exam) -> Unit,
    onDelete: (Exam) -> Unit,
) {
    // On narrow layouts the columns keep fixed widths and the whole table scrolls horizontally. On
    // wide layouts the title column takes up the remaining width instead.
    val wide = LocalWideLayout.current
    // Total number of exams across all groups.
    val examCount = list.sumOf { it.exams.size }
    AppCard {
        Column(modifier = if (wide) Modifier else Modifier.horizontalScroll(rememberScrollState())) {
            // Header row: the leading cell shows the total exam count and each subject column
            // shows its name, using the same column widths as the data rows.
            ExamTableRow(
                fillTitle = wide,
                subjects = subjects,
                leading = { SubtitleText(examCount.toString()) },
                title = {},
                cell = { subject -> SubtitleText(subject.name) },
                trailing = {},
            )
            // Groups are flattened into one list of rows in order. Each row is wrapped in
            // ExamListItem for tap and long-press handling.
            list.forEach { group ->
                group.exams.forEach { exam ->
                    ExamListItem(exam, onOpen, onEdit, onDelete) {
                        ExamTableRow(
                            fillTitle = wide,
                            subjects = subjects,
                            leading = { SubtitleText(formatExamDate(exam)) },
                            title = { SubtitleText(examTitle(exam)) },
                            cell = { subject -> ScoreRow(exam.findScoreForSubject(subject.id)) },
                            trailing = { EmptyState() },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one score cell: an optional label, the score (or a placeholder when absent), then
 * rank/average and comment lines when present.
 */
@Composable
fun ScoreRow(score: ExamScore?, modifier: Modifier = Modifier, label: String? = null) {
    Column(
        modifier = modifier.heightIn(min = 1.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        label?.let {
            Text(
                text = it,
                color = currentAppTheme().textSecondary,
                maxLines = 1,
                style = TextStyles.textStyle(11.5f, FontWeight.Normal),
            )
        }
        if (score == null) {
            Text(
                text = "\u2014",
                color = currentAppTheme().textTertiary,
                style = TextStyles.textStyle(15f, SpecDefaults.Medium),
            )
            // Returning early skips the score, detail and comment lines, so an absent score shows
            // only the label and placeholder.
            return@Column
        }
        val total = score.fullScore
        // Scores below 60% of the full score are highlighted.
        val low = score.score < 0.6 * total
        // With 85 out of 150 the threshold is 90, so the score is drawn in the theme's danger
        // colour.
        Text(
            text = buildAnnotatedString {
                append(formatScore(score))
                // The "/total" suffix is added only when the full score isn't exactly 100, in a
                // smaller, lighter tertiary style.
                if (total != 100.0) {
                    withStyle(
                        SpanStyle(
                            color = currentAppTheme().textTertiary,
                            fontSize = TextStyles.textStyle(11f, FontWeight.Normal).fontSize,
                            fontWeight = SpecDefaults.Light,
                        )
                    ) { append("/${formatTotal(score)}") }
                }
            },
            color = if (low) currentAppTheme().danger else currentAppTheme().textPrimary,
            style = TextStyles.textStyle(if (label == null) 16f else 17f, SpecDefaults.Bold),
        )
        // Rank and average are each optional; missing ones are dropped. The line is omitted
        // entirely when both are null.
        val parts = listOfNotNull(
            score.rank?.let { "\u7b2c $it \u540d" },
            score.average?.let { "\u5747 ${formatNumber(it)}" },
        )
        if (parts.isNotEmpty()) {
            Text(
                text = parts.joinToString(" \u00b7 "),
                color = currentAppTheme().textTertiary,
                maxLines = 1,
                style = TextStyles.textStyle(11f, FontWeight.Normal),
            )
        }
        // A comment that is blank after trimming is not shown.
        score.comment?.trim()?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                color = currentAppTheme().textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.textStyle(11f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Renders a full-width band in the muted surface colour with secondary-coloured text.
 */
@Composable
fun SectionTitle(text: String) {
    val sectionDate = TextStyles.textStyle(12f, SpecDefaults.SemiBold)

    Text(
        text = text,
        modifier = Modifier.fillMaxWidth()
            .background(currentAppTheme().surfaceMuted, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        color = currentAppTheme().textSecondary,
        style = sectionDate,
    )
}

@Composable
fun SubtitleText(text: String) {
    Text(
        text = text,
        color = currentAppTheme().textTertiary,
        maxLines = 1,
        style = TextStyles.textStyle(12f, SpecDefaults.Medium),
    )
}

/**
 * Shows one subject's latest result: a colour bar and subject name, the large score with an
 * optional change figure, and a subtitle of exam title, date and rank.
 */
@Composable
fun SubjectScoreSummaryItem(summary: SubjectScoreSummary, color: Color, modifier: Modifier) {
    val exam = summary.exam
    val score = summary.score
    // The rank part is dropped when rank is null, so the subtitle then joins only title and date.
    val subtitle = listOfNotNull(
        examTitle(exam),
        formatExamDate(exam),
        score.rank?.let { "\u73ed\u7ea7\u7b2c $it \u540d" },
    ).joinToString(" \u00b7 ")

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.width(12.dp).height(3.dp).background(color, RoundedCornerShape(1.dp)))
            Text(
                text = summary.subject.name,
                color = currentAppTheme().textSecondary,
                maxLines = 1,
                style = TextStyles.textStyle(13f, SpecDefaults.Medium),
            )
        }
        // Bottom alignment plus the delta text's 4 dp bottom padding lifts the small change text
        // against the 26 sp score.
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = buildAnnotatedString {
                    append(formatScore(score))
                    if (score.fullScore != 100.0) {
                        withStyle(
                            SpanStyle(
                                color = currentAppTheme().textTertiary,
                                fontSize = TextStyles.textStyle(12.5f, FontWeight.Normal).fontSize,
                            )
                        ) { append("/${formatTotal(score)}") }
                    }
                },
                color = currentAppTheme().textPrimary,
                style = TextStyles.textStyle(26f, SpecDefaults.Bold),
            )
            val delta = summary.delta
            // Without a delta no change text is drawn.
            if (delta != null) {
                // Zero shows a fixed text. Otherwise one of two marker characters shows the sign,
                // followed by the absolute value; for example, -3.5 shows the falling marker and
                // formatNumber(3.5).
                val deltaText = if (delta == 0.0) {
                    "\u6301\u5e73"
                } else {
                    "${if (delta > 0.0) "\u25b2" else "\u25bc"} ${formatNumber(abs(delta))}"
                }
                // Rises use the success colour, falls use danger, and no change uses tertiary. The
                // font weight is also lighter for zero.
                val deltaColor = when {
                    delta > 0.0 -> currentAppTheme().success
                    delta < 0.0 -> currentAppTheme().danger
                    else -> currentAppTheme().textTertiary
                }
                Text(
                    text = deltaText,
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = deltaColor,
                    style = TextStyles.textStyle(12.5f, if (delta == 0.0) SpecDefaults.Medium else SpecDefaults.SemiBold),
                )
            }
        }
        Text(
            text = subtitle,
            color = currentAppTheme().textTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle(11.5f, FontWeight.Normal),
        )
    }
}

/**
 * Wraps a row so a tap calls onOpen, and a long press opens an edit/delete menu anchored to the
 * row.
 */
@Composable
fun ExamListItem(
    exam: Exam,
    onOpen: (Exam) -> Unit,
    onEdit: (Exam) -> Unit,
    onDelete: (Exam) -> Unit,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    var menuExpanded by remember { mutableStateOf(false) }
    // Because indication is null there is no ripple; this pressed background is the only press
    // feedback.
    val background = if (pressed) currentAppTheme().surfaceMuted else Color.Transparent

    // Tap opens the exam, long press shows the edit/delete menu.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(background, RectangleShape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { menuExpanded = true },
                onClick = { onOpen(exam) },
            ),
    ) {
        content()
        // Each menu item closes the menu before calling its callback, so the menu is already
        // dismissed when edit or delete runs.
        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
            DropdownMenuItem(
                text = { Text("编辑") },
                onClick = {
                    menuExpanded = false
                    onEdit(exam)
                },
            )
            DropdownMenuItem(
                text = { Text("删除") },
                onClick = {
                    menuExpanded = false
                    onDelete(exam)
                },
            )
        }
    }
}

/**
 * Places the comparison card in a full-width BoxWithConstraints and passes every argument through
 * unchanged.
 */
@Composable
fun ExamComparisonSection(
    list: List<ExamGroup>,
    subjects: List<Subject>,
    onOpen: (Exam) -> Unit,
    onEdit: (Exam) -> Unit,
    onDelete: (Exam) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        ExamComparisonCard(list, subjects, onOpen, onEdit, onDelete)
    }
}

/**
 * Draws one table row: fixed leading column, title column, one fixed-width box per subject, and a
 * right-aligned trailing column.
 */
@Composable
fun ExamTableRow(
    fillTitle: Boolean,
    subjects: List<Subject>,
    verticalPadding: Dp = 8.dp,
    leading: @Composable () -> Unit,
    title: @Composable () -> Unit,
    cell: @Composable (Subject) -> Unit,
    trailing: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(ScoreCellWidth)) {
            leading()
        }
        // The title column fills the remaining width on wide layouts, otherwise it has a fixed width.
        val titleModifier = if (fillTitle) Modifier.weight(1f) else Modifier.width(TitleColumnWidth)
        // widthIn(min = 0.dp) lets a weighted title shrink below its content. The end padding
        // keeps 12 dp between the title and the first subject column.
        Box(modifier = titleModifier.widthIn(min = 0.dp).padding(end = 12.dp)) {
            title()
        }
        // Cells follow the order of subjects, so header and data rows must receive the same list
        // for their columns to line up.
        subjects.forEach { subject ->
            Box(modifier = Modifier.width(SubjectColumnWidth)) {
                cell(subject)
            }
        }
        Box(modifier = Modifier.width(TrailingColumnWidth), contentAlignment = Alignment.CenterEnd) {
            trailing()
        }
    }
}

/**
 * Draws text as a small rounded chip on the muted surface, in the accent colour.
 */
@Composable
fun LabelText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(currentAppTheme().surfaceMuted, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = currentAppTheme().accent,
        style = TextStyles.textStyle(11f, SpecDefaults.Medium),
    )
}

/**
 * Shortens a formatted date to month/day without leading zeros when it splits on '-' into exactly
 * three parts. For example, parts "03" and "07" give "3/7". Any other shape is returned unchanged.
 */
fun formatExamDate(exam: Exam): String {
    val parts = DateUtils.formatInstant(exam.date).split('-')
    if (parts.size != 3) {
        return DateUtils.formatInstant(exam.date)
    }
    // A non-numeric part becomes 0 rather than failing.
    val month = parts[1].toIntOrNull() ?: 0
    val day = parts[2].toIntOrNull() ?: 0
    return "$month/$day"
}

/**
 * Finds the most recent other exam, on or before the current exam's date, that has a score for the
 * subject. Returns null if there is none.
 */
fun findPreviousExamScore(
    subjectId: String,
    current: Exam,
    poolAsc: List<Exam>,
): Pair<Exam, ExamScore>? {
    // Because the pool is in ascending order, lastOrNull picks the latest qualifying exam. The id
    // check keeps the current exam from matching itself.
    val previous = poolAsc.lastOrNull { candidate ->
        candidate.id != current.id &&
            candidate.date <= current.date &&
            candidate.findScoreForSubject(subjectId) != null
    } ?: return null

    val score = previous.findScoreForSubject(subjectId) ?: return null
    return previous to score
}

fun scoreDelta(current: ExamScore, previous: ExamScore): Double {
    // Rescales the previous score to the current full score, subtracts it, and rounds to one
    // decimal. Current 90/150 against previous 80/100 gives 90 − 120 = −30.0; 85/100 against
    // 70/120 gives 85 − 58.33… = 26.666…, which ×10 rounds to 267, giving 26.7.
    return ((current.score - (previous.score / max(previous.fullScore, 1.0)) * current.fullScore) * 10).roundToInt() / 10.0
}

/**
 * Returns the first score whose subjectId matches, or null when the exam has none for that
 * subject.
 */
fun Exam.findScoreForSubject(subjectId: String): ExamScore? {
    return scores.firstOrNull { it.subjectId == subjectId }
}
