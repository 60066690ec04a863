/*
 * Draws one page of a month's completion table onto a Canvas: the plan header, week column
 * headings, subject group bands with their item rows, each week cell's marks wrapped into lines,
 * and a per-row total column. Each page's content comes from groups[pageIndex], whose slices cut
 * row ranges out of the matching entry in subjects. Only the last page adds the summary block,
 * when a summary row exists, and the cutoff notes footer. The table height is computed from the
 * slices before anything is drawn, so the outer border and column divider match the rows painted
 * below them.
 */
package app.studyplan.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.toArgb
import app.study.CheckState
import app.study.MonthReview
import app.study.MonthSummaryRow
import app.study.addDays
import app.study.MeasureFormat
import app.ui2.SubjectColors
import com.valvito.app.core.model.StudyPlan

class MonthlyPlanRenderer(
    val groups: List<List<RowSlice>>,
    val summary: MonthSummaryRow?,
    val today: String,
    val subjects: List<MonthReviewGroup>,
    val pageWidth: Float,
    val plan: StudyPlan,
    val monthInfo: MonthReview,
    val cutoffNotes: List<TagItem>
) : (Int, Canvas) -> Unit {
    /**
     * pageIndex must be a valid index into groups, or the lookup below throws.
     */
    override fun invoke(pageIndex: Int, canvas: Canvas) {
        // Canvas units: the table spans x 34 to 808, the task column fills the 210 units left of
        // 244, and the right 92 units hold the totals.
        val rangeStart = 34f
        val rangeEnd = 808f
        val tableLeft = 244f
        val tableRight = 808f
        val summaryWidth = 92f
        val tableTop = 76f
        val headerHeight = 44f
        val groupHeaderHeight = 30f
        val rowHeight = 56f
        // Divides the 472 units between 244 and 716 by the week count, at least 1: four weeks give
        // 118 each, five give 94.4, and zero weeks give one 472 column.
        val cellWidth = (tableRight - summaryWidth - tableLeft) / monthInfo.weeks.size.coerceAtLeast(1)
        val pageSlices = groups[pageIndex]
        val pageGroups = pageSlices.map { slice ->
            val source = subjects[slice.group]
            // Per subList, slice.from is inclusive and slice.to exclusive; a range outside the
            // source rows throws.
            MonthReviewGroup(source.id, source.subjectId, source.name, source.rows.subList(slice.from, slice.to))
        }
        val isLastPage = pageIndex == groups.lastIndex
        // The summary block appears only on the last page, and only when a summary row was
        // supplied.
        val summarySlot = if (isLastPage && summary != null) MonthSummarySlot(summary, today, subjects, pageWidth) else null
        val footer = if (isLastPage) cutoffNotes else emptyList()
        // The subtitle takes the first four characters of the month as the year and parses the
        // last two as a number, so a trailing "05" prints 5 and a non-numeric tail prints 0.
        StudyPlanRenderer.drawHeader(canvas, StudyPlanRenderer.buildPlanTitle(plan), "${monthInfo.month.take(4)} 年 ${monthInfo.month.takeLast(2).toIntOrNull() ?: 0} 月完成情况")
        // Each group adds a 30-unit band plus 56 per row: groups of 3 and 2 rows give 198 + 142 =
        // 340.
        val rowsHeight = pageGroups.sumOf { (it.rows.size * rowHeight + groupHeaderHeight).toDouble() }.toFloat()
        val summaryHeight = summarySlot?.height ?: 0f
        // With that 340, the table bottom is 340 + 44 + 76 = 460, plus the summary height on the
        // last page.
        val tableBottom = rowsHeight + headerHeight + summaryHeight + tableTop
        val tableRect = RectF(rangeStart, tableTop, rangeEnd, tableBottom)

        // Header row
        canvas.drawRect(rangeStart, tableTop, rangeEnd, tableTop + headerHeight, StudyPlanRenderer.fillPaint(0xFFF3F8F6.toInt()))
        canvas.drawText("任务", 44f, tableTop + 26f, StudyPlanRenderer.textPaint(0xFF6B7A77.toInt(), 12f, false))

        monthInfo.weeks.forEachIndexed { index, week ->
            val centerX = cellWidth / 2f + (index * cellWidth + tableLeft)
            StudyPlanRenderer.drawCenteredText(canvas, "第${index + 1}周", centerX, tableTop + 20f, StudyPlanRenderer.textPaint(0xFF0F1F1C.toInt(), 12f, true))
            // Shows the span from the week start to the day six days after it.
            val range = "${formatMonthDay(week)}–${formatMonthDay(addDays(6, week))}"
            StudyPlanRenderer.drawCenteredText(canvas, range, centerX, tableTop + 34f, StudyPlanRenderer.textPaint(0xFF97A4A1.toInt(), 10.5f, false))
        }
        StudyPlanRenderer.drawCenteredText(canvas, "合计", tableRight - summaryWidth / 2f, tableTop + 26f, StudyPlanRenderer.textPaint(0xFF6B7A77.toInt(), 12f, false))

        var rowTop = tableTop + headerHeight
        pageGroups.forEach { group ->
            val subjectColorValue = if (group.subjectId == null) 0xFF6B7A77.toInt() else SubjectColors.forName(group.name, false).toArgb()
            // Keeps the RGB of the subject color and replaces its alpha with 0x1A for a faint band
            // tint.
            val tintColor = (subjectColorValue and 0x00FFFFFF) or 0x1A000000
            val groupTop = rowTop
            val groupBottom = rowTop + groupHeaderHeight
            canvas.drawRect(rangeStart, groupTop, rangeEnd, groupBottom, StudyPlanRenderer.fillPaint(tintColor))
            canvas.drawLine(rangeStart, groupTop, rangeEnd, groupTop, StudyPlanRenderer.strokePaint(1f, 0xFFE3ECE9.toInt()))
            canvas.drawText(group.name, 44f, groupTop + 19.5f, StudyPlanRenderer.textPaint(subjectColorValue, 12.5f, true))
            rowTop = groupBottom
            group.rows.forEach { row ->
                canvas.drawLine(rangeStart, rowTop, rangeEnd, rowTop, StudyPlanRenderer.strokePaint(0.6f, 0xFFE3ECE9.toInt()))
                val item = row.item
                // Appends the item note after an en space in a smaller grey span; an empty or null
                // note leaves just the title, wrapped to 190 units.
                val title = StudyPlanRenderer.buildLayout(SpannableStringBuilder(item.title).apply {
                    item.note?.takeIf { it.isNotEmpty() }?.let { label ->
                        val start = length
                        append("\u2002$label")
                        setSpan(AbsoluteSizeSpan(12), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(0xFF97A4A1.toInt()), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }, StudyPlanRenderer.textPaint(0xFF0F1F1C.toInt(), 12.5f, false), 190f)
                // Centers the title layout vertically within the 56-unit row.
                val rowTitleTop = rowTop + (rowHeight - title.height) / 2f
                StudyPlanRenderer.drawLayout(canvas, title, 44f, rowTitleTop)

                // Cell index i is drawn in week column i.
                row.cells.forEachIndexed { index, wc ->
                    val cellLeft = tableLeft + index * cellWidth
                    // A week with no marks shows a dash and skips the token layout below.
                    if (wc.marks.isEmpty()) {
                        StudyPlanRenderer.drawCenteredText(canvas, "—", cellLeft + cellWidth / 2f, rowTop + rowHeight / 2f + 4f, StudyPlanRenderer.textPaint(0xFF97A4A1.toInt(), 12f, false))
                        return@forEachIndexed
                    }
                    val cellInset = 10f
                    val contentLeft = cellLeft + cellInset
                    val contentWidth = cellWidth - cellInset * 2
                    val numberPaint = StudyPlanRenderer.textPaint(0xFF138073.toInt(), 12f, true)
                    val belowTargetPaint = StudyPlanRenderer.textPaint(0xFF97A4A1.toInt(), 12f, false)
                    val corner = 3f
                    val iconSize = 12f
                    val rowGap = 4f
                    // A mark shows its number only when it is Done and a value exists at the same
                    // position; otherwise it is drawn as a 12-unit icon, and a number is never
                    // narrower than that.
                    val items = wc.marks.mapIndexed { weekIndex, mark ->
                        val value = wc.values.getOrNull(weekIndex)?.takeIf { mark == CheckState.Done }
                        // Values below the item's target are drawn in grey instead of the green
                        // number paint.
                        val paint = if (value != null && isBelowTarget(item, value)) belowTargetPaint else numberPaint
                        val width = if (value != null) maxOf(iconSize, paint.measureText(MeasureFormat.formatNumber(value)) + 2f) else iconSize
                        Token(mark, value, width)
                    }
                    // Greedy wrap: a new line starts only when the current line is non-empty and
                    // the next token would overflow, so a token wider than the cell still gets a
                    // line to itself.
                    val lines = arrayListOf(arrayListOf<Token>())
                    var lineWidth = 0f
                    items.forEach { token ->
                        val gap = if (lines.last().isEmpty()) 0f else corner
                        if (lines.last().isNotEmpty() && lineWidth + gap + token.width > contentWidth) {
                            lines.add(arrayListOf())
                            lineWidth = 0f
                        }
                        // The gap is checked again here because a freshly started line takes its
                        // first token without the 3-unit gap.
                        lineWidth += (if (lines.last().isEmpty()) 0f else corner) + token.width
                        lines.last().add(token)
                    }
                    // Two lines give 2 * 12 + 4 = 28, so the block starts (56 - 28) / 2 = 14 below
                    // the row top; in a 118 cell the 98-unit content width fits six icons per line
                    // (12 + 5 * 15 = 87).
                    val blockHeight = lines.size * iconSize + (lines.size - 1) * rowGap
                    var lineTop = rowTop + (rowHeight - blockHeight) / 2f
                    lines.forEach { line ->
                        var x = contentLeft
                        line.forEach { token ->
                            val value = token.value
                            if (value == null) {
                                StudyPlanRenderer.drawStatusIcon(canvas, token.mark, x, lineTop, iconSize)
                            } else {
                                val paint = if (isBelowTarget(item, value)) belowTargetPaint else numberPaint
                                // The number's baseline sits 1.5 above the bottom of the 12-unit
                                // line box.
                                canvas.drawText(MeasureFormat.formatNumber(value), x + 1f, lineTop + iconSize - 1.5f, paint)
                            }
                            // Advances by the token width plus the same 3-unit gap used when
                            // measuring the lines.
                            x += token.width + corner
                        }
                        lineTop += iconSize + rowGap
                    }
                }

                val total = row.total
                // No requirement shows a dash; meeting or passing it shows a 15-unit done icon
                // offset 7.5 to center it; otherwise the text is done/need.
                if (total.need <= 0) {
                    StudyPlanRenderer.drawCenteredText(canvas, "—", tableRight - summaryWidth / 2f, rowTop + rowHeight / 2f + 4f, StudyPlanRenderer.textPaint(0xFF97A4A1.toInt(), 12f, false))
                } else if (total.done >= total.need) {
                    StudyPlanRenderer.drawStatusIcon(canvas, CheckState.Done, tableRight - summaryWidth / 2f - 7.5f, rowTop + rowHeight / 2f - 7.5f, 15f)
                } else {
                    StudyPlanRenderer.drawCenteredText(canvas, "${total.done}/${total.need}", tableRight - summaryWidth / 2f, rowTop + rowHeight / 2f + 4f, StudyPlanRenderer.textPaint(0xFF0F1F1C.toInt(), 12f, true))
                }
                rowTop += rowHeight
            }
        }

        // Summary block below the rows, with one column per week and one for the month total
        summarySlot?.let { slot ->
            val totals = slot.summary.total
            val weekTotals = slot.summary.weeks
            // With at least one week this comes to 808, since the week columns and the total
            // column fill 244 to 808.
            val summaryRight = monthInfo.weeks.size * cellWidth + tableLeft + summaryWidth
            val background = Path()
            // The radius array gives zero for the two top corners and 6 for the two bottom
            // corners, so the block closes off the table's rounded bottom.
            background.addRoundRect(
                RectF(rangeStart, rowTop, summaryRight, rowTop + slot.height),
                floatArrayOf(0f, 0f, 0f, 0f, 6f, 6f, 6f, 6f),
                Path.Direction.CW
            )
            canvas.drawPath(background, ProgressChartDrawer.createFillPaint(0xFFF7F8F8.toInt()))
            // Centers the icon in the 210-unit task column, at x = 34 + 105 = 139.
            val iconCenterX = rangeStart + 210f / 2
            // Centers a 42-unit block (22-unit icon plus label) vertically in the summary height.
            val blockTop = (slot.height - 42f) / 2 + rowTop
            val iconRadius = 22f / 2
            val iconCenterY = blockTop + iconRadius
            val iconPaint = ProgressChartDrawer.createFillPaint(0xFF138073.toInt())
            val arcRadius = iconRadius - 1.5f
            val arcLeft = iconCenterX - arcRadius
            val arcTop = iconCenterY - arcRadius
            val arcRight = iconCenterX + arcRadius
            val arcBottom = arcRadius + iconCenterY
            // A 270-degree wedge plus a 90-degree wedge shifted 1.6 right and up draws a pie with
            // one quarter pulled out.
            canvas.drawArc(RectF(arcLeft, arcTop, arcRight, arcBottom), 0f, 270f, true, iconPaint)
            canvas.drawArc(RectF(arcLeft + 1.6f, arcTop - 1.6f, arcRight + 1.6f, arcBottom - 1.6f), 270f, 90f, true, iconPaint)
            val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            labelPaint.textSize = 14f
            labelPaint.color = 0xFF0F1F1C.toInt()
            labelPaint.isFakeBoldText = true
            // Places the label baseline 40 below the block top, under the icon that spans the top
            // 22 units.
            canvas.drawText("小结", iconCenterX - labelPaint.measureText("小结") / 2, blockTop + 22f + 6f + 12f, labelPaint)
            monthInfo.weeks.forEachIndexed { index, week ->
                val columnLeft = index * cellWidth + tableLeft
                // A week counts as active once its start is at or before today by string
                // comparison, or once it has check-ins done. The summary's weeks must have one entry per week.
                val active = week <= slot.today || weekTotals[index].done > 0
                ProgressChartDrawer.drawSubjectCard(canvas, weekTotals[index], slot.groups, active, columnLeft, rowTop, cellWidth, slot.height)
            }
            val totalLeft = monthInfo.weeks.size * cellWidth + tableLeft
            val firstWeek = monthInfo.weeks.firstOrNull()
            // The month total uses the same active rule as the weeks, applied to the first week;
            // && binds tighter than ||, so any done check-in marks it active even when there are
            // no weeks.
            ProgressChartDrawer.drawSubjectCard(
                canvas,
                totals,
                slot.groups,
                firstWeek != null && firstWeek <= slot.today || totals.done > 0,
                totalLeft,
                rowTop,
                summaryWidth,
                slot.height
            )
            // Separates the summary block from the last item row.
            canvas.drawLine(rangeStart, rowTop, rangeEnd, rowTop, StudyPlanRenderer.strokePaint(1f, 0xFFE3ECE9.toInt()))
        }
        // Divides the task column from the week columns over the full table height.
        canvas.drawLine(tableLeft, tableTop, tableLeft, tableBottom, StudyPlanRenderer.strokePaint(1f, 0xFFE3ECE9.toInt()))
        canvas.drawRoundRect(tableRect, 6f, 6f, StudyPlanRenderer.strokePaint(1f, 0xFFE3ECE9.toInt()))

        // Notes are drawn 12 units below the table, and only on the last page.
        if (footer.isNotEmpty()) {
            StudyPlanRenderer.drawWrappedTags(canvas, "本月截止", footer, tableBottom + 12f)
        }
    }
}
