/*
 * Holds three static values set once when the class initializes: START_INDEX is 0, and the two
 * long values are the results of ThemeColors.opaqueColor on fixed numbers.
 */
package app.memory.mascot;

import app.ui2.ThemeColors;

public abstract class TimeConstants {
    public static final int START_INDEX;
    public static final long FIRST_TIMEOUT;
    public static final long SECOND_TIMEOUT;

    static {
        START_INDEX = 0;
        FIRST_TIMEOUT = ThemeColors.opaqueColor(1483594L);
        SECOND_TIMEOUT = ThemeColors.opaqueColor(14427686L);
    }
}
