/*
 * Abstract holder for one shared b3_2 instance, DEFAULT, created once at class load from t8.h_2
 * with argument 1.
 */
package app.canvas;

import app.feed.b3_2;

public abstract class DefaultPainterHolder {

    public static final b3_2 DEFAULT = new b3_2(new t8.h_2(1));
}
