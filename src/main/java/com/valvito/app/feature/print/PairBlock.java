/*
 * A print row with a left card at x 40 and an optional right card at x 302.5. The row's height is
 * the taller card's height, or the left card's when there is no right card, and both cards are
 * drawn at that height so their borders line up. Its metrics carry that height with keepWithNext
 * and startsGroup both false.
 */
package com.valvito.app.feature.print;

import android.graphics.Canvas;

public final class PairBlock implements PrintBlock {
    public static final PairBlockCompanion Companion = new PairBlockCompanion();
    public final CardBlock left;
    public final CardBlock right;
    public final float height;
    public final AtomMetrics metrics;

    public PairBlock(CardBlock left, CardBlock right) {
        super();
        this.left = left;
        this.right = right;
        // A left card of 58 and a right card of 70 give a row of 70; a null right card counts as
        // 0, so the row takes the left card's height.
        this.height = Math.max(left.height, (right == null ? 0.0f : right.height));
        this.metrics = new AtomMetrics(this.height, false, false);
    }

    @Override  // com.valvito.app.feature.print.PrintBlock
    public void draw(Canvas canvas, float y) {
        this.left.drawCard(canvas, 40.0f, y, this.height);
        CardBlock rightCard = this.right;
        if(rightCard != null) {
            rightCard.drawCard(canvas, 302.5f, y, this.height);
        }
    }

    @Override  // com.valvito.app.feature.print.PrintBlock
    public AtomMetrics getMetrics() {
        return this.metrics;
    }
}
