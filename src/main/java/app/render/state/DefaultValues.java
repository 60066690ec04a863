/*
 * Shared default holders for 4, the DEFAULT decode mode, TRUE and the double 1.0, each created
 * once when the class initializes.
 */
package app.render.state;

import app.imagedecode.DecodeMode;
import app.value.ValueHolder;

public abstract class DefaultValues {
    public static final ValueHolder dpDefault = new ValueHolder(4);
    public static final ValueHolder modeDefault = new ValueHolder(DecodeMode.DEFAULT);
    public static final ValueHolder enabledDefault = new ValueHolder(Boolean.TRUE);
    public static final ValueHolder scaleDefault = new ValueHolder(Double.valueOf(1.0d));
}
