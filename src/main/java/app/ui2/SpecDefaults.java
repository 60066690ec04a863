package app.ui2;

import app.ui.theme.ColorScheme2;

/**
 * Shared ColorScheme2 states as constants. Only the focused and pressed ones also have getters.
 */
public abstract class SpecDefaults {

    public static final ColorScheme2 defaultSpec = ColorScheme2.DEFAULT;
    public static final ColorScheme2 focusedSpec = ColorScheme2.FOCUSED;
    public static final ColorScheme2 pressedSpec = ColorScheme2.PRESSED;
    public static final ColorScheme2 disabledSpec = ColorScheme2.DISABLED;
    public static final ColorScheme2 errorSpec = ColorScheme2.ERROR;

    // Getters
    public static ColorScheme2 getFocusedSpec() { return focusedSpec; }
    public static ColorScheme2 getPressedSpec() { return pressedSpec; }
}
