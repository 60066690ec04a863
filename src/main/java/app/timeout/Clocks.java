/*
 * Holds one shared ClockSource, created once with the constructor argument 28.
 */
package app.timeout;

import a2.ClockSource;

public final class Clocks {

    public static final ClockSource clock = new ClockSource(28);
}
