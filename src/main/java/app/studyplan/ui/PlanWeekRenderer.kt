/*
 * Draws one page of a printable week view of a study plan onto an Android Canvas. The class is a
 * (page, canvas) function: invoke picks that page's week start, builds the subject's WeekBoard,
 * draws the header with the week's date range, and then uses mode to choose between a per-day card
 * grid and a grouped section layout. Both layouts draw inside a frame from x 34 to 808 and from y
 * 76 down to a footer top no lower than 567. Both reduce their content scale until it fits: the
 * grid picks from a fixed list of levels, and the sections step down in fixed decrements.
 */
package app.studyplan.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import app.study.ScheduleKind
import app.study.StudyPlanStats
import app.study.WeekBoard
import app.study.addDays
import app.study.buildPlanRows
import app.study.buildWeekBoard
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject
import app.studyplan.ui.StudyPlanRenderer as PlanScreens
import kotlin.math.roundToInt

class PlanWeekRenderer(
    private val plan: StudyPlan,
    private val sessions: List<Subject>,
    private val subject: String,
    private val days: List<String>,
    private val mode: PlanCalendarMode,
) : (Int, Canvas) -> Unit {

    override fun invoke(page: Int, canvas: Canvas) {
        // Each page maps to one entry of days, so a page outside days' index range throws.
        val weekStart = days[page]
        val board = plan.buildWeekBoard(subject, weekStart)
        PlanScreens.drawHeader(
            canvas,
            PlanScreens.buildPlanTitle(plan),
            "${formatMonthDay(board.weekStart)} – " +
                "${formatMonthDay(addDays(6, board.weekStart))}",
        )
        when (mode) {
            PlanCalendarMode.Card -> drawWeekCardGrid(canvas, board)
            PlanCalendarMode.List -> drawWeekSections(canvas, board)
        }
    }

    private fun drawWeekCardGrid(canvas: Canvas, board: WeekBoard) {
        // Non-daily tasks of the week are listed as tags below the grid.
        val moreTags = board.pool
            .filter { StudyPlanStats.getFrequency(it.item) != ScheduleKind.Daily }
            .map { entry ->
                TagItem(
                    entry.item.title + if (entry.overdue) "（已逾期）" else "",
                    entry.remaining * 12.5f + 3f,
                    null,
                    { tagCanvas: Canvas, x: Float, y: Float ->
                        repeat(entry.remaining) {
                            PlanScreens.drawCheckbox(tagCanvas, x + it * 12.5f, y, false, 9.5f)
                        }
                    },
                )
            }

        val footerTop = if (moreTags.isEmpty()) {
            567f
        } else {
            // Because the canvas is null here, the return value serves only as the height of the
            // tag block. The block plus an 8 gap is taken off the bottom so the tags can sit below
            // the grid.
            567f - (PlanScreens.drawWrappedTags(null, "本周另需完成", moreTags, 0f) + 8f)
        }
        // Rows begin at y 105, and 4 more is kept as padding. With no tags this gives 567 - 109 =
        // 458.
        val rowBottom = footerTop - 105f - 4f
        // Levels are tried in list order and the first one that passes is used. An empty board
        // passes the first level.
        val levels = PlanScreens.OPACITY_LEVELS
        // Largest scale at which every day column fits; the smallest one otherwise.
        val fitScale = levels.firstOrNull { scale ->
            board.days.isEmpty() || board.days.all { column ->
                PlanScreens.totalHeight(PlanScreens.buildRows(column, sessions, scale), scale) <= rowBottom
            }
        } ?: levels.last()

        val line = PlanScreens.strokePaint(0.8f, Color.BLACK)
        board.days.forEachIndexed { index, column ->
            val left = index * 110.57143f + 34f
            // Days outside the plan get a grey background.
            if (!column.inPlan) {
                canvas.drawRect(left, 76f, left + 110.57143f, footerTop, PlanScreens.fillPaint(0xFFF2F2F2.toInt()))
            }
            // The first column needs no divider because the outer frame at the end draws the left
            // edge. Seven columns of 110.57143 span 774, which ends at 808.
            if (index > 0) canvas.drawLine(left, 76f, left, footerTop, line)

            val bold = PlanScreens.textPaint(Color.BLACK, 11f, bold = true)
            val light = PlanScreens.textPaint(Color.BLACK, 9f, bold = false)
            // weekday is expected in the range 1 to 7 so that weekday - 1 indexes weekdayNames.
            val prefix = "周" + weekdayNames[column.weekday - 1]
            val dateText = " " + formatMonthDay(column.day)
            // This centres the bold weekday and the light date together by splitting the leftover
            // column width on both sides.
            val offset = (110.57143f - (light.measureText(dateText) + bold.measureText(prefix))) / 2
            canvas.drawText(prefix, left + offset, 91f, bold)
            canvas.drawText(dateText, left + offset + bold.measureText(prefix), 91f, light)
            canvas.drawLine(left, 98f, left + 110.57143f, 98f, line)

            val rows = PlanScreens.buildRows(column, sessions, fitScale)
            val innerLeft = left + 5f
            val contentTop = 105f
            val contentBottom = 105f + rowBottom
            // contentBottom - contentTop equals rowBottom, so this repeats the fitScale test for
            // this column. It is false only when the column failed even at the last level.
            val allFit = PlanScreens.totalHeight(rows, fitScale) <= contentBottom - contentTop
            var y = contentTop
            val nudge = fitScale * 6f
            var drawn = 0
            val checkTextPaint = PlanScreens.textPaint(0xFF595959.toInt(), 8.5f * fitScale, bold = false)
            // One text line plus 4 is reserved for the "more items" note, only when the column
            // overflows.
            val overflowReserve = if (allFit) 0f else checkTextPaint.textSize + 4f
            for (row in rows) {
                // Drawing stops at the first row that would enter the reserve, and later rows are
                // skipped.
                if (!allFit && y + row.height > contentBottom - overflowReserve) break
                when (row) {
                    is CardHeightItem -> {
                        val card = row.card
                        // The checkbox and text offsets scale with fitScale. At scale 1 the text
                        // starts 13.5 to the right of the box.
                        PlanScreens.drawCheckbox(canvas, innerLeft, y + fitScale * 1.5f, card.checked, fitScale * 9.5f)
                        val textX = innerLeft + fitScale * 13.5f
                        PlanScreens.drawLayout(canvas, row.titleLayout, textX, y)
                        row.subtitleLayout?.let {
                            PlanScreens.drawLayout(canvas, it, textX, y + row.titleLayout.height + 1f)
                        }
                    }
                    is UnitHeight -> {
                        val dash = PlanScreens.strokePaint(0.6f, 0xFF737373.toInt()).apply {
                            pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                        }
                        // The dashed divider is the column width minus 5 of padding on each side.
                        canvas.drawLine(innerLeft, y, innerLeft + 100.57143f, y, dash)
                    }
                }
                // Spacing after each row grows with scale, for example 6 at scale 1.
                y += row.height + nudge
                drawn += 1
            }
            if (!allFit) {
                // Only skipped cards are counted, and dividers are ignored.
                val hidden = rows.drop(drawn).count { it is CardHeightItem }
                if (hidden > 0) {
                    canvas.drawText("…另 $hidden 项", innerLeft, y + checkTextPaint.textSize, checkTextPaint)
                }
            }
        }
        canvas.drawRect(34f, 76f, 808f, footerTop, line)

        if (moreTags.isNotEmpty()) {
            // The 8 offset matches the gap reserved when footerTop was computed.
            PlanScreens.drawWrappedTags(canvas, "本周另需完成", moreTags, footerTop + 8f)
        }
    }

    private fun drawWeekSections(canvas: Canvas, board: WeekBoard) {
        val groups = plan.buildPlanRows(board, subject)
        val line = PlanScreens.strokePaint(0.8f, Color.BLACK)
        if (groups.isEmpty()) {
            canvas.drawRect(34f, 76f, 808f, 567f, line)
            canvas.drawText(
                "这一周没有任务",
                42f, 94f,
                PlanScreens.textPaint(Color.BLACK, 10f, bold = false),
            )
            return
        }

        // Groups share the frame width equally. For example, 3 groups get 258 each.
        val sectionWidth = 774f / groups.size
        var scale = 1.0f
        // Shrink in steps until every section fits the page height.
        while (scale > 0.5f && groups.isNotEmpty()) {
            var overflow = false
            for (group in groups) {
                if (!(PlanScreens.drawSectionCard(null, group, sessions, plan, subject, 0f, 0f, sectionWidth, scale) <= 491f)) {
                    overflow = true; break
                }
            }
            if (!overflow) break
            scale = maxOf(0.5f, ((scale - 0.04f) * 100).roundToInt() / 100f)
        }
        groups.forEachIndexed { index, group ->
            val left = index * sectionWidth + 34f
            if (index > 0) {
                canvas.drawLine(left, 76f, left, 567f, line)
            }
            // save, clipRect and restore keep each section inside its own column, so the next
            // column and the outer frame are drawn unclipped.
            canvas.save()
            canvas.clipRect(left, 76f, left + sectionWidth, 567f)
            PlanScreens.drawSectionCard(canvas, group, sessions, plan, subject, left, 76f, sectionWidth, scale)
            canvas.restore()
        }
        canvas.drawRect(34f, 76f, 808f, 567f, line)
    }
}
