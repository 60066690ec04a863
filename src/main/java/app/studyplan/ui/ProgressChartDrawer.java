/*
 * Draws one subject's monthly progress card onto an Android Canvas in the box at x, y. If started
 * is false, it draws only a centred hourglass and the "未开始" caption. Otherwise it draws the
 * percentage, the done/need count and a full-width bar. When there is more than one part, it also
 * draws one row per pair from PlanProgress.partsBySubject, each with a shortened title, a count
 * and a small bar. drawProgressBar draws every bar and colours its fill by percentage band. No
 * state is kept between calls.
 */
package app.studyplan.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;

import app.study.MonthSummary;
import app.study.MonthSummaryPart;
import planning.PlanProgress;

public final class ProgressChartDrawer {

    /**
     * Offsets are fixed pixels measured from y, and height is read only by the not-started branch.
     * On a wide card the main bar ends 46 below y; on a narrow card it ends 64 below y. Each
     * subject row then adds 21 after a gap of 10. Nothing is clipped to the box.
     */
    public static void drawSubjectCard(Canvas canvas, MonthSummary summary, java.util.List<MonthReviewGroup> parts, boolean started, float x, float y, float width, float height) {
        float divisor = 2;
        float centerX = width / divisor + x;
        if (!started) {
            // Hourglass icon with a "not started" caption
            float iconTop = (height - 40.0F) / divisor + y;
            // The glass is 11 wide and 17.6 tall and starts 2.2 below iconTop, and each cap line
            // overhangs it by 1.5. For example, centerX 50 gives glass edges at 44.5 and 55.5 and
            // caps from 43 to 57.
            float glassTop = 4.3999996F / divisor + iconTop;
            float glassBottom = 17.6F + glassTop;
            Path path = new Path();
            float halfWidth = 11.0F / divisor;
            float glassLeft = centerX - halfWidth;
            float capLeft = glassLeft - 1.5F;
            // Two open cap strokes come first, then two closed triangles that meet at the vertical
            // midpoint to form the glass.
            path.moveTo(capLeft, glassTop);
            float glassRight = halfWidth + centerX;
            float capRight = 1.5F + glassRight;
            path.lineTo(capRight, glassTop);
            path.moveTo(capLeft, glassBottom);
            path.lineTo(capRight, glassBottom);
            path.moveTo(glassLeft, glassTop);
            path.lineTo(glassRight, glassTop);
            float middle = (glassTop + glassBottom) / divisor;
            path.lineTo(centerX, middle);
            path.close();
            path.moveTo(glassLeft, glassBottom);
            path.lineTo(glassRight, glassBottom);
            path.lineTo(centerX, middle);
            path.close();
            Paint iconPaint = new Paint(1);
            iconPaint.setColor(-3551788);
            iconPaint.setStyle(Paint.Style.STROKE);
            iconPaint.setStrokeWidth(1.8F);
            iconPaint.setStrokeJoin(Paint.Join.ROUND);
            iconPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, iconPaint);
            Paint textPaint = new TextPaint(1);
            textPaint.setTextSize(12.0F);
            textPaint.setColor(-6839135);
            textPaint.setFakeBoldText(false);
            canvas.drawText("未开始", centerX - textPaint.measureText("未开始") / divisor,
                    iconTop + 22.0F + 6.0F + 10.5F, textPaint);
            return;
        }
        float contentLeft = x + 8.0F;
        float contentRight = x + width - 8.0F;
        float contentTop = y + 12.0F;
        int done = summary.done;
        int need = summary.need;
        // A null percentage has three effects below: a muted colour, a dash instead of a number,
        // and no count text on either layout.
        Integer percent = PlanProgress.percentOf(done, need);
        int percentColor = percent == null ? -6839135 : -15786212;
        Paint percentPaint = new TextPaint(1);
        percentPaint.setTextSize(18.0F);
        percentPaint.setColor(percentColor);
        percentPaint.setFakeBoldText(true);
        String percentText;
        if (percent == null || (percentText = percent + "%") == null) {
            percentText = "—";
        }
        // percentMiddle is the centre line of the text row. Each baseline adds an offset for its
        // text size: 6.3 for the 18-pixel percentage and 4.2 for the 12-pixel count.
        float percentMiddle = contentTop + 11.0F;
        canvas.drawText(percentText, contentLeft, percentMiddle + 6.3F, percentPaint);
        Paint countPaint = new TextPaint(1);
        countPaint.setTextSize(12.0F);
        countPaint.setColor(-9733513);
        countPaint.setFakeBoldText(false);
        String countText = "完成 " + summary.done + "/" + need + " 次";
        float barBase;
        // An inner width of at least 128 keeps the count on the percentage line. Width 150 leaves
        // 134, so the card is wide. Width 140 leaves 124, so the count moves to its own line and
        // the bar drops 18 lower.
        if (width - 16.0F >= 128.0F) {
            // Wide card: count sits on the percentage line, right-aligned
            if (percent != null) {
                canvas.drawText(countText, contentRight - countPaint.measureText(countText), percentMiddle + 4.2F, countPaint);
            }
            barBase = contentTop + 22.0F;
        } else {
            float countTop = contentTop + 24.0F;
            if (percent != null) {
                canvas.drawText(countText, contentLeft, countTop + 8.0F + 4.2F, countPaint);
            }
            barBase = countTop + 16.0F;
        }
        // The main bar is 6 tall, starts 6 below barBase and spans the whole inner width. Its
        // bottom edge becomes rowsTop.
        float barTop = barBase + 6.0F;
        float barWidth = contentRight - contentLeft;
        drawProgressBar(canvas, contentLeft, barTop, barWidth, 6.0F, summary.done, summary.need, percent);
        float rowsTop = barTop + 6.0F;
        if (parts.size() > 1) {
            // Each element is a kotlin Pair of MonthReviewGroup and MonthSummaryPart, and the part
            // is checked for null below.
            java.util.List rows = PlanProgress.partsBySubject(parts, summary);
            int size = rows.size();
            float rowTop = rowsTop + 10.0F;
            int index = 0;
            while (index < size) {
                Object item = rows.get(index);
                index++;
                kotlin.Pair pair = (kotlin.Pair) item;
                MonthReviewGroup subject = (MonthReviewGroup) pair.getFirst();
                MonthSummaryPart part = (MonthSummaryPart) pair.getSecond();
                String title = subject.getName();
                float baseline = rowTop + 8.0F + 4.2F;
                Paint titlePaint = new TextPaint(1);
                titlePaint.setTextSize(12.0F);
                titlePaint.setColor(-6839135);
                titlePaint.setFakeBoldText(false);
                if (!(titlePaint.measureText(title) <= 48.0F)) {
                    // Shorten the title until it fits with an ellipsis
                    int length;
                    // The full title plus "…" is tried first, then one character fewer on each
                    // step. The loop stops at one character even if that is still wider than 48,
                    // so at least one character and the ellipsis are always drawn.
                    for (length = title.length(); length > 1
                            && titlePaint.measureText(kotlin.text.StringsKt.take(title, length).concat("…")) > 48.0F; length--) {}
                    title = kotlin.text.StringsKt.take(title, length).concat("…");
                }
                canvas.drawText(title, contentLeft, baseline, titlePaint);
                int partNeed;
                if (part != null) {
                    partNeed = part.getNeed();
                } else {
                    partNeed = 0;
                }
                int partDone;
                if (part != null) {
                    partDone = part.getDone();
                } else {
                    partDone = 0;
                }
                Integer partPercent = PlanProgress.percentOf(partDone, partNeed);
                String partText;
                // Rows show raw counts such as "3/5" rather than a percentage. A missing or
                // null-percentage part shows a muted dash.
                if (partPercent == null) {
                    partText = "—";
                } else {
                    partText = partDone + "/" + partNeed;
                }
                int partColor = partPercent == null ? -6839135 : -9733513;
                Paint partPaint = new TextPaint(1);
                partPaint.setTextSize(12.0F);
                partPaint.setColor(partColor);
                partPaint.setFakeBoldText(false);
                float partLeft = contentLeft + barWidth - partPaint.measureText(partText);
                canvas.drawText(partText, partLeft, baseline, partPaint);
                // The row bar fills the gap between the title and the count, leaving 6 pixels on
                // each side. A title ending at 60 and a count starting at 120 give a bar from 66
                // to 114. When there is no room, the bar is left out.
                float barLeft = titlePaint.measureText(title) + contentLeft + 6.0F;
                float barRight = partLeft - 6.0F;
                if (barRight > barLeft) {
                    drawProgressBar(canvas, barLeft, rowTop + 6.0F, barRight - barLeft, 4.0F, partDone, partNeed, partPercent);
                }
                rowTop += 21.0F;
            }
        }
    }

    public static Paint createFillPaint(int color) {
        Paint paint = new Paint(1);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static void drawProgressBar(Canvas canvas, float left, float top, float width, float height, int done, int need, Integer percent) {
        float radius = height / 2;
        float bottom;
        canvas.drawRoundRect(new RectF(left, top, left + width, bottom = top + height), radius, radius, createFillPaint(-1644050));
        if (percent != null && done > 0) {
            int value = percent;
            // The bands are 80 and up, 50 to 79, and below 50, so a value of 65 lands in the
            // middle band. The enum ordinal then picks one of three colours, and any other ordinal
            // throws NoWhenBranchMatchedException.
            int ordinal = (value >= 80 ? CompletionLevel.Good : value >= 50 ? CompletionLevel.Fair : CompletionLevel.Low).ordinal();
            int color;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    color = -2077894;
                } else {
                    color = -3896806;
                }
            } else {
                color = -15499149;
            }
            // The fill length comes from done/need in float, not from percent, and is clamped to
            // the range 0 to 1. Done 3 of need 12 on width 200 gives 50, and done above need fills
            // the whole width.
            float filled = kotlin.ranges.RangesKt.coerceIn((float) done / need, 0.0F, 1.0F) * width;
            // The filled part is never narrower than the bar is tall
            float fillWidth = !(filled < height) ? filled : height;
            // With done 1 of 200 on width 100, the 0.5 fill is raised to 6 on a bar 6 tall, so any
            // progress shows at least a full round cap.
            canvas.drawRoundRect(new RectF(left, top, fillWidth + left, bottom), radius, radius, createFillPaint(color));
        }
    }
}
