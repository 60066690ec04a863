/*
 * Draws one bordered card around a StaticLayout for printing. The card's height is the text height
 * plus 18, and drawCard strokes a rounded rectangle 252.5 wide at the given position, then draws
 * the text inset by 12 horizontally and 9 vertically. All cards share one static anti-aliased
 * border paint with a 1-wide stroke.
 */
package com.valvito.app.feature.print;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;

public final class CardBlock {
    public static final CardBlockCompanion Companion = new CardBlockCompanion();
    public static final Paint borderPaint;
    public final StaticLayout layout;
    public final float height;

    static {
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(0xFFE5E7EB);
        borderPaint = paint;
    }

    public CardBlock(StaticLayout layout) {
        super();
        this.layout = layout;
        // The 18 leaves a 9 inset above the text, matching the translate in drawCard, and 9 below
        // it; a layout 40 high gives a card 58 high.
        this.height = ((float)layout.getHeight()) + 18.0f;
    }

    public final void drawCard(Canvas canvas, float x, float y, float cardHeight) {
        PairBlock.Companion.getClass();
        // The height comes from the caller and not from this card's own height, so two cards in a
        // row can be drawn at the same height.
        canvas.drawRoundRect(new RectF(x, y, 252.5f + x, y + cardHeight), 10.0f, 10.0f, CardBlock.borderPaint);
        canvas.save();
        canvas.translate(x + 12.0f, y + 9.0f);
        this.layout.draw(canvas);
        canvas.restore();
    }
}
