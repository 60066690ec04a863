/*
 * Abstract holder for one shared b3_2 instance, ALTERNATE, created once at class load from t8.h_2
 * with argument 2.
 */
package app.canvas;

import app.feed.b3_2;

public abstract class AltPainterHolder {

    public static final b3_2 ALTERNATE = new b3_2(new t8.h_2(2));
}
