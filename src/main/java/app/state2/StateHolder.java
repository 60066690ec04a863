/*
 * Holds one x_2 instance, created eagerly with each StateHolder.
 */
package app.state2;

import l.x_2;

public final class StateHolder {
    public final x_2 store = new x_2();
}
