/*
 * Drawing contract: paint onto a Canvas and report readiness, packed size, width and height.
 */
package app.render.state;

import android.graphics.Canvas;

public interface Painter {
    void draw(Canvas canvas);

    boolean isReady();

    long getSize();

    int getWidth();

    int getHeight();
}
