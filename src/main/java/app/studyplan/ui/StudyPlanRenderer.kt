/*
 * Renders a study plan as a PDF of 842×595-point pages, with headers, wrapping legends,
 * per-subject weekly cards and day columns of measured rows. renderPages owns the PdfDocument: it
 * starts each page, paints it white, hands its canvas to the caller's draw lambda, then finishes
 * the page and serializes the document. drawWrappedTags and drawSectionCard take a nullable
 * Canvas: with null they run the same arithmetic and only return a height, so measuring and
 * drawing agree. Content lies in a fixed horizontal band from x=34 to x=808. Paints and
 * StaticLayouts are built fresh on each call through the small factory helpers.
 */
package app.studyplan.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.study.CheckState
import app.study.MeasureFormat
import app.study.ScheduleKind
import app.study.StudyPlanStats
import app.study.WeekCard
import app.study.WeekDayColumn
import app.study.WeekSubjectGroup
import app.study.itemRepeatType
import app.study.itemStartDate
import app.study.itemTimesPerPeriod
import app.study.metricUnit
import app.study.targetText
import app.study.planEndDate
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject
import java.io.ByteArrayOutputStream
import kotlin.math.max
// The summary parts of a task: a text and whether it is flagged.
import kotlin.Pair as LabeledText

object StudyPlanRenderer {
    val OPACITY_LEVELS = listOf(1f, 0.85f, 0.72f)
    /**
     * Seven weekday labels, Monday first and Sunday last, drawn one per grid column in
     * drawSectionCard.
     */
    val CHINESE_NUMERALS = listOf("一", "二", "三", "四", "五", "六", "日")

    /** Daily rows, then scheduled cards, with a divider between them when both are present. */
    fun buildRows(
        column: WeekDayColumn,
        subjects: List<Subject>,
        scale: Float
    ): List<HeightProvider> {
        // Daily items and scheduled cards go through the same buildItemLayout, so both get the
        // same text width and font scale.
        val daily = column.daily.map { buildItemLayout(it, subjects, scale) }
        val cards = column.cards.map { buildItemLayout(it, subjects, scale) }
        val divider: List<HeightProvider> =
            if (daily.isNotEmpty() && cards.isNotEmpty()) listOf(UnitHeight.INSTANCE) else emptyList()
        return daily + divider + cards
    }

    /**
     * Adds a 6×scale gap between neighbouring rows only; lastIndex is -1 for an empty list, so it
     * is raised to 0. Three rows of height 20 at scale 1 give 60 + 2×6 = 72.
     */
    fun totalHeight(rows: List<HeightProvider>, scale: Float): Float =
        rows.sumOf { it.getHeight().toDouble() }.toFloat() + rows.lastIndex.coerceAtLeast(0) * 6f * scale

    /**
     * Draws a square outline of side size from (x, y) with a 0.8 stroke; the tick is added only
     * when checked.
     */
    fun drawCheckbox(canvas: Canvas, x: Float, y: Float, checked: Boolean, size: Float) {
        canvas.drawRect(
            x,
            y,
            x + size,
            y + size,
            strokePaint(0.8f, Color.BLACK)
        )
        if (checked) drawCheckMark(canvas, x, y, size)
    }

    fun drawCenteredText(canvas: Canvas, text: String, centerX: Float, baseline: Float, paint: TextPaint) {
        // Shifts left by half the measured width, which centres the text only while the paint
        // keeps its default left alignment, as textPaint leaves it.
        canvas.drawText(text, centerX - paint.measureText(text) / 2f, baseline, paint)
    }

    /**
     * Points are fractions of size, so the tick scales with the box; checkboxes and checked score
     * cells both use it.
     */
    private fun drawCheckMark(canvas: Canvas, x: Float, y: Float, size: Float) {
        val path = Path().apply {
            moveTo(x + size * 0.21f, y + size * 0.53f)
            lineTo(x + size * 0.44f, y + size * 0.77f)
            lineTo(x + size * 0.82f, y + size * 0.25f)
        }
        canvas.drawPath(path, strokePaint(1.1f, Color.BLACK))
    }

    fun drawHeader(canvas: Canvas, title: String, right: String) {
        val titlePaint = textPaint(Color.BLACK, 15f, true)
        val rightPaint = textPaint(Color.BLACK, 11f, false)
        // Title width is the band minus the right-hand text and a 20-unit gap; a right text 100
        // wide leaves 808 − 34 − 100 − 20 = 654 for the title.
        val available = 808f - 34f - rightPaint.measureText(right) - 20f
        val label = TextUtils.ellipsize(title, titlePaint, available, TextUtils.TruncateAt.END).toString()
        canvas.drawText(label, 34f, 48f, titlePaint)
        // The right-hand text ends exactly at x=808, sharing the title's baseline of 48.
        canvas.drawText(right, 808f - rightPaint.measureText(right), 48f, rightPaint)
        canvas.drawLine(34f, 57f, 808f, 57f, strokePaint(1.1f, Color.BLACK))
    }

    fun drawLayout(canvas: Canvas, layout: StaticLayout, x: Float, y: Float) {
        // StaticLayout draws from the origin, so the canvas is translated and then restored,
        // leaving no offset for later draws.
        canvas.save()
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()
    }

    fun drawStatusIcon(canvas: Canvas, state: CheckState, x: Float, y: Float, size: Float) {
        // Only the fill colour depends on state; Done and Undone both get a white tick, Missed
        // gets a cross.
        val color = when (state) {
            CheckState.Done -> 0xFF138073.toInt()
            CheckState.Undone -> 0xFFD3DCDA.toInt()
            CheckState.Missed -> 0xFFE04B3A.toInt()
        }
        val center = size / 2f
        canvas.drawCircle(x + center, y + center, center, fillPaint(color))
        // Stroke width is 11% of the icon size, with round caps and joins so the short strokes end
        // smoothly.
        val paint = strokePaint(size * 0.11f, Color.WHITE).apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        if (state == CheckState.Missed) {
            // The cross runs from 34% to 66% of size on both axes, so it is centred in the circle.
            val start = size * 0.34f
            val end = size * 0.66f
            canvas.drawLine(x + start, y + start, x + end, y + end, paint)
            canvas.drawLine(x + end, y + start, x + start, y + end, paint)
        } else {
            val path = Path().apply {
                moveTo(x + size * 0.28f, y + size * 0.52f)
                lineTo(x + size * 0.44f, y + size * 0.68f)
                lineTo(x + size * 0.73f, y + size * 0.36f)
            }
            canvas.drawPath(path, paint)
        }
    }

    fun fillPaint(color: Int): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.FILL
        }

    /** Draws a title followed by legend entries that wrap onto new rows; returns the height used. */
    fun drawWrappedTags(
        canvas: Canvas?,
        title: String,
        tags: List<TagItem>,
        startY: Float
    ): Float {
        val titlePaint = textPaint(Color.BLACK, 10f, true)
        val labelPaint = textPaint(Color.BLACK, 10f, false)
        canvas?.drawText(title, 34f, startY + 11f, titlePaint)
        // The first tag starts after the title's width plus a 14-unit gap, on the same row as the
        // title.
        var cursorX = titlePaint.measureText(title) + 14f + 34f
        var rowY = startY
        var rowHeight = 15f
        for (tag in tags) {
            val label = tag.label
            val textWidth = labelPaint.measureText(label)
            // A tag wraps to a new row when it would pass x=808, but never while the cursor
            // already sits at the left margin, so an oversized tag on a fresh row falls through to
            // the wrapping branch instead.
            if (cursorX + tag.leadingWidth + textWidth + tag.trailingWidth > 808f && cursorX > 34f) {
                // Rows are 15 high with 5 between them; the height resets because the new row has
                // not yet met a tall tag.
                rowY += rowHeight + 5f
                cursorX = 34f
                rowHeight = 15f
            }
            val available = 808f - cursorX - tag.leadingWidth - tag.trailingWidth
            canvas?.let { tag.drawLeading(it, cursorX, rowY) }
            // Tags that fit are drawn on one line, and the cursor moves past leading part, text,
            // trailing part and a 14-unit gap.
            if (textWidth <= available) {
                canvas?.drawText(label, cursorX + tag.leadingWidth, rowY + 11f, labelPaint)
                canvas?.let { tag.drawTrailing(it, cursorX + tag.leadingWidth + textWidth, rowY) }
                cursorX = tag.leadingWidth + textWidth + tag.trailingWidth + 14f + cursorX
                continue
            }
            // Too long for the rest of the row: wrap it and close the row after it.
            val layout = buildLayout(label, labelPaint, available.coerceAtLeast(40f))
            val lastLine = layout.lineCount - 1
            if (canvas != null) {
                val textX = cursorX + tag.leadingWidth
                drawLayout(canvas, layout, textX, 1f + rowY)
                // The trailing part follows the end of the last wrapped line, at that line's top.
                tag.drawTrailing(canvas, layout.getLineWidth(lastLine) + textX, layout.getLineTop(lastLine) + rowY)
            }
            // The row grows to the wrapped text's height plus 2 whenever that exceeds 15.
            rowHeight = max(rowHeight, layout.height + 2f)
            // Setting the cursor to the right edge makes any following tag with positive width
            // start a new row.
            cursorX = 808f
        }
        // Height runs from startY to the bottom of the last row: two rows of 15 give (startY + 20)
        // + 15 − startY = 35.
        return rowY + rowHeight - startY
    }

    /** Plan title, prefixed with the child's name when one is set. */
    fun buildPlanTitle(plan: StudyPlan): String {
        val title = plan.title
        // An empty name counts as no name, so the title never starts with a bare separator.
        val childName = plan.child?.name?.takeIf { it.isNotEmpty() }
        return if (childName != null) "$childName · $title" else title
    }

    private fun buildItemLayout(card: WeekCard, subjects: List<Subject>, scale: Float): CardHeightItem {
        val item = card.item
        // At scale 1 the text width is 100.57143 − 13.5 = 87.07143.
        val textWidth = 100.57143f - 13.5f * scale
        val titleLayout = buildLayout(item.title, textPaint(Color.BLACK, 9.5f * scale, false), textWidth)
        val subjectId = item.subjectId
        // A null subject id reads as the general label, while an id with no matching subject gives
        // an empty name.
        val subjectName = if (subjectId != null) subjects.firstOrNull { it.id == subjectId }?.name ?: "" else "通用"
        val unitLabel = item.metricUnit
        val target = item.targetText
        // The target part appears only when both a unit and a target exist.
        val targetPart = if (unitLabel != null && target != null) {
            " · 目标 ${MeasureFormat.formatNumber(target)} $unitLabel"
        } else {
            null
        }
        // If the subject name is empty and there is no target part, no subtitle layout is built.
        val subtitle = (subjectName + (targetPart ?: "")).takeIf { it.isNotEmpty() }
        val subtitleLayout = subtitle?.let {
            buildLayout(it, textPaint(0xFF595959.toInt(), scale * 7f, false), textWidth)
        }
        return CardHeightItem(card, titleLayout, subtitleLayout)
    }

    fun renderPages(pageCount: Int, draw: (Int, Canvas) -> Unit): ByteArray {
        val document = PdfDocument()
        try {
            repeat(pageCount) { index ->
                val page = document.startPage(PdfDocument.PageInfo.Builder(842, 595, index + 1).create())
                val canvas = page.canvas
                // Each page is painted white before the caller draws, so it has an opaque
                // background.
                canvas.drawRect(0f, 0f, 842f, 595f, fillPaint(Color.WHITE))
                draw(index, canvas)
                document.finishPage(page)
            }
            // The document is written only after every page has been finished; the finally block
            // closes it even if a draw call throws.
            return ByteArrayOutputStream().use { output ->
                document.writeTo(output)
                output.toByteArray()
            }
        } finally {
            document.close()
        }
    }

    fun buildLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Float,
        maxLines: Int = Int.MAX_VALUE,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): StaticLayout {
        // Width is truncated to whole pixels and raised to at least 1. Padding is off, so layout
        // heights match the text lines that callers add up. Ellipsis applies only when maxLines is
        // limited.
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt().coerceAtLeast(1))
            .setAlignment(alignment)
            .setIncludePad(false)
            .setMaxLines(maxLines)
            .setEllipsize(if (maxLines == Int.MAX_VALUE) null else TextUtils.TruncateAt.END)
            .build()
    }

    fun strokePaint(width: Float, color: Int): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = width
        }

    /** Draws one subject's weekly card (or only measures it when [canvas] is null); returns its height. */
    fun drawSectionCard(
        canvas: Canvas?,
        subject: WeekSubjectGroup,
        subjects: List<Subject>,
        plan: StudyPlan,
        today: String,
        x: Float,
        y: Float,
        width: Float,
        scale: Float
    ): Float {
        // All sizes in the card derive from unit, which is 10×scale.
        val unit = scale * 10f
        // A null subject id gives the general label; an id with no matching subject gives the
        // unknown-subject label.
        val subjectName = subject.subjectId?.let { id -> subjects.firstOrNull { it.id == id }?.name ?: "未知学科" } ?: "通用"
        val subjectPaint = textPaint(Color.BLACK, 1.1f * unit, true)
        val sidebar = unit * 0.8f
        // The subject title is centred within width − sidebar and drawn 0.4 unit in from x, half
        // the sidebar.
        val subjectLayout = buildLayout(subjectName, subjectPaint, width - sidebar, alignment = Layout.Alignment.ALIGN_CENTER)
        val headerPadding = 0.55f * unit
        // Header height is the title's height plus padding above and below; the divider line sits
        // at that depth.
        val subjectHeight = headerPadding * 2f + subjectLayout.height
        if (canvas != null) {
            drawLayout(canvas, subjectLayout, unit * 0.4f + x, y + headerPadding)
            canvas.drawLine(x, y + subjectHeight, x + width, y + subjectHeight, strokePaint(0.8f, Color.BLACK))
        }

        val gridX = x + sidebar
        // The grid leaves a sidebar on both sides and splits into seven columns: width 300 at
        // scale 1 gives 284 and columns of about 40.57.
        val gridWidth = width - sidebar * 2f
        val columnWidth = gridWidth / 7f
        val weekdayTop = unit * 0.5f + (y + subjectHeight)
        val smallText = 0.75f * unit
        val weekdayPaint = textPaint(0xFF555555.toInt(), smallText, false)
        if (canvas != null) {
            CHINESE_NUMERALS.forEachIndexed { index, label ->
                drawCenteredText(canvas, label, (index + 0.5f) * columnWidth + gridX, weekdayTop + smallText, weekdayPaint)
            }
        }
        // cursor is the running y position; it starts below the weekday labels and advances past
        // each task.
        var cursor = 0.45f * unit + 1.3f * smallText + weekdayTop

        subject.tasks.forEachIndexed { index, task ->
            if (index > 0) cursor += smallText
            val item = task.item
            val unitLabel = item.metricUnit
            val done = item.done
            val cells = task.cells
            val pool = task.pool
            val frequency = StudyPlanStats.getFrequency(item)
            val controlSize = unit * 1.15f
            val gap = 0.2f * unit
            // limit counts unscheduled slots still pending; it is 0 for one-off and daily items
            // and when there is no pool.
            val limit = if (frequency == ScheduleKind.Once || frequency == ScheduleKind.Daily) 0 else pool?.remaining ?: 0
            // Width of the control strip: one box for a one-off item, otherwise limit boxes with
            // gaps. With limit 3 and unit 10 this is 3×11.5 + 2×2 = 38.5.
            val controls = when {
                frequency == ScheduleKind.Once -> controlSize
                limit > 0 -> controlSize * limit + gap * (limit - 1)
                else -> 0f
            }
            val titlePaint = textPaint(Color.BLACK, 10f * scale, false)
            // The title wraps in the grid width minus the control strip and a 0.4-unit gap.
            val titleWidth = gridWidth - (if (controls > 0f) unit * 0.4f + controls else 0f)
            val title = buildLayout(item.title, titlePaint, titleWidth)
            val titleBottom = title.getLineBottom(0).toFloat()
            if (canvas != null) {
                drawLayout(canvas, title, gridX, cursor)
                // Controls are centred vertically on the title's first line, not on the whole
                // wrapped title.
                val controlY = cursor + (titleBottom - controlSize) / 2f
                if (frequency == ScheduleKind.Once) {
                    drawCheckbox(canvas, gridX + gridWidth - controlSize, controlY, done, controlSize)
                } else {
                    // Boxes for pending slots are always drawn unchecked, left to right, ending at
                    // the grid's right edge.
                    repeat(limit) { slot ->
                        drawCheckbox(canvas, gridX + gridWidth - controls + slot * (controlSize + gap), controlY, false, controlSize)
                    }
                }
            }
            // The row ends below whichever is taller, the wrapped title or the controls.
            val rowBottom = max(title.height.toFloat(), if (controls > 0f) controlSize else 0f) + cursor

            val summary = if (frequency == ScheduleKind.Once) {
                val due = itemStartDate(item) ?: planEndDate(plan)
                buildList {
                    // Dates are compared as strings, so due and today must share a format whose
                    // text order matches date order.
                    if (!done && due < today) add(LabeledText("\u5df2\u903e\u671f", true))
                    add(LabeledText("截止 ${formatMonthDay(due)}", false))
                    // The first cell holding a card gives the weekday, read as 1-based. Without
                    // one, a pending label appears only if a pool exists.
                    val slot = cells.firstOrNull { it.card != null }
                    if (slot != null) add(LabeledText("排在周${weekdayNames[slot.weekday - 1]}", false))
                    else if (pool != null) add(LabeledText("待安排", false))
                }
            } else {
                buildList {
                    add(LabeledText(MeasureFormat.formatUnit(itemRepeatType(item), itemTimesPerPeriod(item)), false))
                    val target = item.targetText
                    if (!unitLabel.isNullOrEmpty() && target != null) {
                        add(LabeledText("目标 ${MeasureFormat.formatNumber(target)} $unitLabel", false))
                    }
                    if (frequency != ScheduleKind.Daily && pool != null) {
                        add(LabeledText("待安排 ${pool.remaining} 次", false))
                    }
                }
            }
            // Only the text half of each entry is joined; the flag does not change the text.
            val summaryLayout = buildLayout(
                summary.joinToString(" · ") { it.first },
                textPaint(0xFF555555.toInt(), smallText, false),
                gridWidth
            )
            val summaryTop = 0.15f * unit + rowBottom
            if (canvas != null) {
                drawLayout(canvas, summaryLayout, gridX, summaryTop)
            }
            val summaryBottom = summaryTop + summaryLayout.height

            // cursor moves by a difference, so a one-off item ends at its summary and a repeating
            // item ends below its weekday matrix.
            cursor += if (frequency == ScheduleKind.Once) {
                summaryBottom - cursor
            } else {
                // One cell per weekday: a score box when the item has a unit, otherwise a checkbox.
                val matrixTop = 0.3f * unit + summaryBottom
                val hasNumericTarget = !unitLabel.isNullOrEmpty()
                // Cells are 1.45 unit tall when they hold scores, otherwise the checkbox size.
                val cellHeight = if (hasNumericTarget) 1.45f * unit else controlSize
                if (canvas != null) {
                    cells.forEachIndexed { slot, cell ->
                        val card = cell.card
                        // Days whose cell has no card are left blank.
                        if (card != null) {
                            val checked = card.checked
                            val left = slot * columnWidth + gridX
                            if (hasNumericTarget) {
                                val inset = 0.1f * unit
                                canvas.drawRect(left + inset, matrixTop, left + columnWidth - inset, matrixTop + cellHeight, strokePaint(0.8f, Color.BLACK))
                                // A score is looked up only for checked days; a checked day
                                // without a score shows a tick instead.
                                val score = if (checked) StudyPlanStats.getScoreOn(item, cell.day) else null
                                if (score != null) {
                                    drawCenteredText(
                                        canvas,
                                        MeasureFormat.formatNumber(score),
                                        columnWidth / 2f + left,
                                        0.27f * unit + (cellHeight / 2f + matrixTop),
                                        textPaint(Color.BLACK, smallText, false)
                                    )
                                } else if (checked) {
                                    drawCheckMark(canvas, (columnWidth - controlSize) / 2f + left, (cellHeight - controlSize) / 2f + matrixTop, controlSize)
                                }
                            } else {
                                // In this branch cellHeight equals controlSize, so the checkbox
                                // fills the cell's height.
                                drawCheckbox(canvas, (columnWidth - controlSize) / 2f + left, matrixTop, checked, controlSize)
                            }
                        }
                    }
                }
                matrixTop + cellHeight - cursor
            }
        }
        // The returned height adds the sidebar as bottom padding, measured from y.
        return cursor + sidebar - y
    }

    fun textPaint(color: Int, size: Float, bold: Boolean): TextPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            this.color = color
            // Bold is simulated with fake bold on the default typeface rather than by choosing a
            // bold font.
            isFakeBoldText = bold
        }
}
