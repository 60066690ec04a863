/*
 * Draws exam scores with Compose as a line chart or a bar chart, with one colour per subject, a
 * legend that can hide subjects, and a detail card shown as the tooltip for one exam.
 * drawScoreChart finds the subjects present in the exams and builds a colour lookup from their
 * position among the subjects in allExams. It then builds line series and bar groups from the same
 * hidden-subject set, using raw scores or percentages as hasVaryingScores decides. The hidden set
 * and the selected index are state owned by drawScoreChart, and drawSubjectLegend only reports
 * taps through onToggle. The date helpers reformat examDateText by splitting it on "-".
 */
package app.exam.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Subject
import app.domain.examDateText
import app.domain.fullScoreText
import app.domain.scorePercent
import app.domain.scoreText
import designsystem.BarChart
import app.ui2.AppTheme.hairlineWidth
import app.ui2.BarGroup
import app.ui2.BarValue
import app.ui2.ChartPoint
import app.ui2.ChartSeries
import app.ui2.EmphasisWeight
import app.ui2.LineChart
import app.ui2.appColors
import app.ui2.clickableWithoutRipple
import app.ui2.rgbColor
import app.ui2.textStyle
import app.study.examTitle
import kotlin.math.max

/**
 * Indexed by a subject's position in the colour ordering, so only the first eight subjects get
 * their own entry.
 */
val palette: List<Color> = listOf(
    rgbColor(2783446L),
    rgbColor(1814394L),
    rgbColor(15573248L),
    rgbColor(33536L),
    rgbColor(4864679L),
    rgbColor(14895432L),
    rgbColor(15236004L),
    rgbColor(15427636L),
)

/**
 * Used when a subject's index is past the end of palette, or when indexOfFirst finds no match and
 * returns -1, because getOrNull then gives null.
 */
val defaultColor: Color = rgbColor(9013121L)

/**
 * 考试详情：多科目成绩表
 */
@Composable
fun drawExamDetail(exam: Exam, colorOf: (String) -> Color) {
    // The card has a fixed width of 196dp, and the same shape is used for both its background and
    // its border.
    val shape = RoundedCornerShape(6.dp)
    Column(
        modifier = Modifier
            .width(196.dp)
            .background(appColors().surface, shape)
            .border(hairlineWidth, appColors().outline, shape)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = examTitle(exam),
            color = appColors().textPrimary,
            style = textStyle(12f, EmphasisWeight),
        )
        // A blank exam name becomes null and is dropped by listOfNotNull, so then only the date
        // shows, with no " · " separator.
        Text(
            text = listOfNotNull(formatExamDateChinese(exam), exam.name.ifBlank { null }).joinToString(" · "),
            color = appColors().textSecondary,
            style = textStyle(11f, FontWeight.Normal),
        )
        // Rows follow the order of exam.scores, not subjectOrder, and they include subjects that
        // the chart currently hides.
        exam.scores.forEach { s ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot uses the chart's colorOf, so each row matches the colour of its series
                // or bar.
                Box(Modifier.size(7.dp).background(colorOf(s.subjectId), CircleShape))
                // If the score has no subject attached, the name is empty but the row is still
                // drawn.
                Text(
                    text = s.subject?.name.orEmpty(),
                    color = appColors().textPrimary,
                    style = textStyle(11f, FontWeight.Normal),
                )
                // The weighted spacer pushes the rank and score to the right edge of the
                // fixed-width card.
                Spacer(Modifier.weight(1f))
                val rank = s.classRank
                if (rank != null) {
                    Text(
                        text = "第 $rank 名",
                        color = appColors().textSecondary,
                        style = textStyle(11f, FontWeight.Normal),
                    )
                }
                // The score is in the emphasis weight, and "/full score" follows in the secondary
                // colour inside one text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = EmphasisWeight)) {
                            append(scoreText(s))
                        }
                        withStyle(SpanStyle(color = appColors().textSecondary)) {
                            append("/" + fullScoreText(s))
                        }
                    },
                    color = appColors().textPrimary,
                    style = textStyle(11f, FontWeight.Normal),
                )
            }
        }
    }
}

/**
 * 成绩图表：按 [chartType] 绘制折线图或柱状图；各次考试满分不一致时显示得分率。
 * 科目两个及以上时显示图例，点击图例可隐藏或显示对应科目。
 *
 * @param allExams 决定科目配色的考试列表。
 * @param legendOnTop 图例显示在图表上方（否则在下方）。
 */
@Composable
fun drawScoreChart(
    exams: List<Exam>,
    subjectOrder: List<Subject>,
    modifier: Modifier = Modifier,
    allExams: List<Exam>,
    chartHeight: Dp,
    chartType: ScoreChartType = ScoreChartType.Line,
    legendOnTop: Boolean = false,
) {
    // Created with remember and no keys, so hidden subjects stay hidden when exams change, as long
    // as this composable stays in composition.
    val hiddenSubjectIds = remember { mutableStateOf(emptySet<String>()) }
    // Stored as Float because LineChart selects by float x. The bar chart converts it with toInt
    // and back.
    val selectedIndex = remember { mutableStateOf<Float?>(null) }
    // Recomputed only when exams changes, and both the series and the bar groups read it.
    val showRate = remember(exams) { hasVaryingScores(exams) }

    // Keeps subjectOrder's order and only subjects with a score in exams. A score whose subject is
    // missing from subjectOrder is never charted.
    val subjectsInExams = remember(exams, subjectOrder) {
        subjectOrder.filter { subject ->
            exams.any { exam -> exam.scores.any { it.subjectId == subject.id } }
        }
    }
    // 配色以 allExams 中出现的科目顺序为准
    val colorSubjects = remember(allExams, subjectOrder) {
        // Built from allExams, so colours stay the same when exams is a subset. For example, with
        // colour subjects [A, B, C] and exams holding only C, C still gets palette[2].
        subjectOrder.filter { subject ->
            allExams.any { exam -> exam.scores.any { it.subjectId == subject.id } }
        }
    }
    // Each call does a linear search of colorSubjects. The lambda is rebuilt only when
    // colorSubjects changes, which keeps the series and bar keys stable.
    val colorOf: (String) -> Color = remember(colorSubjects) {
        { subjectId: String ->
            palette.getOrNull(colorSubjects.indexOfFirst { it.id == subjectId }) ?: defaultColor
        }
    }

    // Keyed on hiddenSubjectIds.value, so a legend toggle rebuilds the series without the hidden
    // subjects.
    val series = remember(exams, subjectsInExams, hiddenSubjectIds.value, colorOf) {
        subjectsInExams
            .filter { it.id !in hiddenSubjectIds.value }
            .map { subject ->
                ChartSeries(
                    id = subject.id,
                    name = subject.name,
                    color = colorOf(subject.id),
                    points = exams.mapIndexedNotNull { index, exam ->
                        exam.scores.firstOrNull { it.subjectId == subject.id }?.let { score ->
                            val value = if (showRate) scorePercent(score) else score.score
                            // x is the exam's index in exams, not its date. An exam without this
                            // subject adds no point, so that index is skipped.
                            ChartPoint(index.toFloat(), value.toFloat(), formatExamDateShort(exam))
                        }
                    },
                    filled = false,
                )
            }
            .filter { it.points.isNotEmpty() }
    }

    // 折线图纵轴范围：在数据上下留出余量，下限不低于 0
    val yRange = remember(series) {
        // Values from all visible series are pooled into one shared axis.
        val values = series.flatMap { it.points }.map { it.y }
        val min = values.minOrNull()
        val max = values.maxOrNull()
        // When every subject is hidden there are no values, so the axis falls back to 0..100.
        if (min == null || max == null) {
            0f..100f
        } else if (min == max) {
            // A single repeated value gets ±5. For example, 3 gives max(0, -2)..8, which is 0..8.
            max(0f, min - 5f)..(max + 5f)
        } else {
            // The padding is 12% of the spread, but at least 2. For example, 60..90 gives
            // 56.4..93.6, and 80..85 gives pad 2 and 78..87.
            val pad = max((max - min) * 0.12f, 2f)
            max(0f, min - pad)..(max + pad)
        }
    }

    // One group per exam even when none of its bars are visible, so group indices match the exam
    // indices that the tooltip looks up.
    val categories = remember(exams, subjectsInExams, hiddenSubjectIds.value, showRate, colorOf) {
        exams.map { exam ->
            BarGroup(
                label = formatExamDateShort(exam),
                bars = subjectsInExams
                    .filter { it.id !in hiddenSubjectIds.value }
                    .mapNotNullTo(ArrayList()) { subject ->
                        exam.scores.firstOrNull { it.subjectId == subject.id }?.let { score ->
                            val value = if (showRate) scorePercent(score) else score.score
                            BarValue(subject.id, value.toFloat(), colorOf(subject.id))
                        }
                    },
            )
        }
    }

    // 柱状图纵轴上限：取满分（得分率时为 100）与柱值中的较大者，至少为 1
    val barMax = remember(exams, hiddenSubjectIds.value, showRate, categories) {
        // In raw-score mode this is the largest full score among visible subjects, or 100 if none
        // are visible.
        val fullMax = if (!showRate) {
            exams.flatMap { exam ->
                exam.scores.filter { it.subjectId !in hiddenSubjectIds.value }.map { it.fullScore }
            }.maxOrNull() ?: 100.0
        } else {
            100.0
        }
        val valueMax = categories.flatMap { it.bars }.maxOfOrNull { it.value }
        // The larger of the full-score maximum and the tallest bar. For example, 150 and 120 give
        // 150. The floor of 1 keeps the range from collapsing to 0..0.
        max(fullMax.toFloat(), valueMax ?: 0f).coerceAtLeast(1f)
    }

    // Values are suffixed with "%" only in rate mode.
    val unit = if (showRate) "%" else ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The legend appears only with two or more subjects. With one subject there is nothing to
        // toggle, so no legend is drawn.
        if (legendOnTop && subjectsInExams.size >= 2) {
            drawSubjectLegend(
                subjects = subjectsInExams,
                hiddenSubjectIds = hiddenSubjectIds.value,
                chartType = chartType,
                colorOf = colorOf,
                onToggle = { subjectId ->
                    hiddenSubjectIds.value = if (subjectId in hiddenSubjectIds.value) {
                        // Set minus and plus return new sets, so assigning to the state changes
                        // its value and triggers recomposition.
                        hiddenSubjectIds.value - subjectId
                    } else {
                        hiddenSubjectIds.value + subjectId
                    }
                },
            )
        }
        when (chartType) {
            // A selection from the bar chart is stored as Float, so switching chartType keeps the
            // same exam selected.
            ScoreChartType.Bar -> BarChart(
                categories,
                0f..barMax,
                null,
                chartHeight,
                unit,
                selectedIndex.value?.toInt(),
                { index -> selectedIndex.value = index?.toFloat() },
                { index -> exams.getOrNull(index)?.let { drawExamDetail(it, colorOf) } },
            )
            // The tooltip index is looked up with getOrNull, so an index outside exams draws
            // nothing.
            ScoreChartType.Line -> LineChart(
                series,
                yRange,
                height = chartHeight,
                yTickCount = 4,
                unit = unit,
                selectedX = selectedIndex.value,
                onSelectX = { selectedIndex.value = it },
                tooltip = { index -> exams.getOrNull(index)?.let { drawExamDetail(it, colorOf) } },
            )
        }
        // This is the same legend and toggle logic as the top placement, and only one of the two
        // branches runs.
        if (!legendOnTop && subjectsInExams.size >= 2) {
            drawSubjectLegend(
                subjects = subjectsInExams,
                hiddenSubjectIds = hiddenSubjectIds.value,
                chartType = chartType,
                colorOf = colorOf,
                onToggle = { subjectId ->
                    hiddenSubjectIds.value = if (subjectId in hiddenSubjectIds.value) {
                        hiddenSubjectIds.value - subjectId
                    } else {
                        hiddenSubjectIds.value + subjectId
                    }
                },
            )
        }
    }
}

/**
 * 科目图例：可横向滚动，点击切换科目的隐藏状态。
 */
@Composable
fun drawSubjectLegend(
    subjects: List<Subject>,
    hiddenSubjectIds: Set<String>,
    chartType: ScoreChartType,
    colorOf: (String) -> Color,
    onToggle: (String) -> Unit,
) {
    // The legend scrolls horizontally, so a long list of subjects stays on one row instead of
    // wrapping.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Hidden subjects stay listed in a dimmed style, so they can be tapped again to show them.
        subjects.forEach { subject ->
            val hidden = subject.id in hiddenSubjectIds
            Row(
                modifier = Modifier.clickableWithoutRipple(onClick = { onToggle(subject.id) }),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The swatch is a 9dp square for bars and a 12×4dp stripe for lines, to match the
                // chart's mark.
                Box(
                    Modifier
                        .width(if (chartType == ScoreChartType.Bar) 9.dp else 12.dp)
                        .height(if (chartType == ScoreChartType.Bar) 9.dp else 4.dp)
                        .background(
                            if (hidden) appColors().neutral.copy(alpha = 0.4f) else colorOf(subject.id),
                            RoundedCornerShape(2.dp),
                        ),
                )
                Text(
                    text = subject.name,
                    color = if (hidden) appColors().textSecondary.copy(alpha = 0.6f) else appColors().textPrimary,
                    style = textStyle(12f, FontWeight.Normal),
                )
            }
        }
    }
}

// 科目颜色映射：按科目顺序取色板颜色，超出色板的科目使用 defaultColor。
fun buildSubjectColors(subjectOrder: List<Subject>, exams: List<Exam>): Map<String, Color> {
    // This is the same filter and indexing as colorSubjects and colorOf in drawScoreChart, so the
    // map gives the same colours. If an id repeats in subjectOrder, toMap keeps the later entry's
    // colour.
    val subjects = subjectOrder.filter { subject ->
        exams.any { exam -> exam.scores.any { it.subjectId == subject.id } }
    }
    return subjects.mapIndexed { i, s ->
        s.id to (palette.getOrNull(i) ?: defaultColor)
    }.toMap()
}

// 各次考试的满分不止一种时返回 true，此时图表改用得分率。
fun hasVaryingScores(exams: List<Exam>): Boolean {
    // Counts distinct full scores across all exams and subjects. For example, 100, 100 and 150
    // give two, so the result is true. An empty list gives false.
    val distinct = exams.flatMap { exam -> exam.scores.map { it.fullScore } }.distinct()
    return distinct.size > 1
}

/** 考试日期：yyyy年M月d日。 */
fun formatExamDateChinese(exam: Exam): String {
    // Expects three "-"-separated parts. The year is kept as text, and the month and day are
    // parsed to drop leading zeros, with 0 for non-numbers. Any other shape is returned unchanged.
    val parts = examDateText(exam).split("-")
    return if (parts.size == 3) "${parts[0]}年${parts[1].toIntOrNull() ?: 0}月${parts[2].toIntOrNull() ?: 0}日" else examDateText(exam)
}

/** 考试日期：M/d。 */
fun formatExamDateShort(exam: Exam): String {
    // This is the same parsing as formatExamDateChinese, but the year is left out, giving
    // month/day for axis labels.
    val parts = examDateText(exam).split("-")
    return if (parts.size == 3) "${parts[1].toIntOrNull() ?: 0}/${parts[2].toIntOrNull() ?: 0}" else examDateText(exam)
}
