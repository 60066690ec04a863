/*
 * Contract for a printable block: draw it at a vertical offset and report its layout metrics.
 */
package com.valvito.app.feature.print;

import android.graphics.Canvas;

public interface PrintBlock {
    void draw(Canvas canvas, float y);

    AtomMetrics getMetrics();
}
