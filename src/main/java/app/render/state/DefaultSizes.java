/*
 * Shared Unit-valued holder that ComponentFactory uses as its single map key.
 */
package app.render.state;

import app.common.Unit;
import app.value.ValueHolder;

public abstract class DefaultSizes {
    public static final ValueHolder defaultSize = new ValueHolder(Unit.INSTANCE);
}
