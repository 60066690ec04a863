/*
 * Re-exports FontWeight values from FontWeights as static constants under the names the screens
 * use. Each field is read once, when this class initializes, and holds the same reference as its
 * source field.
 */
package app.ui2;

import androidx.compose.ui.text.font.FontWeight;

/**
 * The FontWeights weights as constants. Only the focused and pressed ones also have getters.
 */
public abstract class SpecDefaults {

    /**
     * The class is abstract with only static members, so it is not instantiated itself and the
     * constants are read through the class name.
     */
    public static final FontWeight defaultSpec = FontWeights.DEFAULT;
    public static final FontWeight focusedSpec = FontWeights.FOCUSED;
    public static final FontWeight pressedSpec = FontWeights.PRESSED;
    public static final FontWeight disabledSpec = FontWeights.DISABLED;
    public static final FontWeight errorSpec = FontWeights.ERROR;

    // The same weights under the names the screens read them by here.
    public static final FontWeight titleWeight = FontWeights.titleWeight;
    /**
     * Medium and medium, and SemiBold and semiBold, are separate fields because Java names are
     * case-sensitive. Each one copies its own FontWeights field.
     */
    public static final FontWeight semiBold = FontWeights.semiBold;
    public static final FontWeight Medium = FontWeights.Medium;
    public static final FontWeight strong = FontWeights.strong;
    public static final FontWeight labelWeight = FontWeights.labelWeight;
    public static final FontWeight actionWeight = FontWeights.actionWeight;
    public static final FontWeight SemiBold = FontWeights.SemiBold;
    public static final FontWeight Bold = FontWeights.Bold;
    public static final FontWeight textWeight = FontWeights.textWeight;
    public static final FontWeight titleSpec = FontWeights.titleSpec;
    public static final FontWeight normal = FontWeights.normal;
    public static final FontWeight medium = FontWeights.medium;
    public static final FontWeight labelSpec = FontWeights.labelSpec;
    public static final FontWeight hintWeight = FontWeights.hintWeight;
    public static final FontWeight badgeWeight = FontWeights.badgeWeight;
    public static final FontWeight Light = FontWeights.Light;

    // Getters
    public static FontWeight getFocusedSpec() { return focusedSpec; }
    /**
     * Both getters return the field itself, so the result is the same reference as focusedSpec or
     * pressedSpec.
     */
    public static FontWeight getPressedSpec() { return pressedSpec; }
}
