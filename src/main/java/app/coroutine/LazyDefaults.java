/*
 * Holds a zero default; the class initializer builds Constraints once and discards the result.
 */
package app.coroutine;

import app.unit.ConstraintsUtil;

public abstract class LazyDefaults {
    public static final int DEFAULT_VALUE = 0;

    static {
        ConstraintsUtil.create(0, 0, 0, 0, 5);
    }
}
