/*
 * Draws one StaticLayout at the left margin 40, with an optional 1-high divider from x 40 to 555
 * placed 10 below the text. The metrics height is the text height plus 11 when there is a divider
 * (a gap of 10 plus the 1-high line); a 30-high layout with a divider reports 41.
 */
package com.valvito.app.feature.print;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;

public final class TextBlock implements PrintBlock {
    private static final TextBlockCompanion Companion = new TextBlockCompanion();
    public final StaticLayout layout;
    public final Paint dividerPaint;
    public final boolean hasDivider;
    public final AtomMetrics metrics;

    public TextBlock(StaticLayout layout, boolean startsGroup, int flags) {
        // Bit 2 clear makes keepWithNext true, and bit 8 set forces startsGroup to false; this
        // path never adds a divider. For example, flags 0 keep startsGroup as given with
        // keepWithNext true, while flags 10 make both false.
        this(layout, (flags & 2) == 0, ((flags & 8) == 0 ? startsGroup : false), false);
    }

    public TextBlock(StaticLayout layout, boolean keepWithNext, boolean startsGroup, boolean hasDivider) {
        super();
        this.layout = layout;
        this.hasDivider = hasDivider;
        // Each block builds its own divider paint, in the same colour as the card border.
        Paint paint = new Paint();
        paint.setColor(0xFFE5E7EB);
        this.dividerPaint = paint;
        this.metrics = new AtomMetrics(((float)layout.getHeight()) + (hasDivider ? 11.0f : 0.0f), keepWithNext, startsGroup);
    }

    @Override  // com.valvito.app.feature.print.PrintBlock
    public void draw(Canvas canvas, float y) {
        canvas.save();
        canvas.translate(40.0f, y);
        this.layout.draw(canvas);
        canvas.restore();
        if(this.hasDivider) {
            float dividerTop = y + (((float)this.layout.getHeight())) + 10.0f;
            canvas.drawRect(40.0f, dividerTop, 555.0f, dividerTop + 1.0f, this.dividerPaint);
        }
    }

    @Override  // com.valvito.app.feature.print.PrintBlock
    public AtomMetrics getMetrics() {
        return this.metrics;
    }
}
