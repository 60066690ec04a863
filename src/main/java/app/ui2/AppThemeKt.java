/*
 * Holds shared theme constants and reads the current BrandColors from the
 * ThemeColors.colorProvider composition local. Every accessor that takes a Composer goes through
 * currentAppTheme, so it needs a Composer that is really a ComposerImpl.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorHelpers;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public abstract class AppThemeKt {
    /**
     * This shared 0.5 value is aliased by both divider constants below, so changing it changes
     * both.
     */
    public static final float halfWeight = 0.5f;
    /** The divider and hairline thickness (AppTheme.dividerThickness), in dp. */
    public static final float dividerThickness = halfWeight;
    public static final float dividerHeight = halfWeight;
    /**
     * ColorHelpers.d builds this from a packed colour long once, when the class loads.
     * LoginScreenKt copies it into its own constant.
     */
    public static final long brandColor = ColorHelpers.d(4283048960L);

    public static final BrandColors currentAppTheme(Composer composer) {
        // The first cast fails with ClassCastException for any other Composer implementation. A
        // provided value that is not a BrandColors fails the second cast.
        return (BrandColors) ((ComposerImpl) composer).readLocal(ThemeColors.colorProvider);
    }

    /**
     * Each of these three re-reads the local on every call and returns one long field of the
     * theme: subtitle here, and brandText and ink in the next two.
     */
    public static final long currentElevation(Composer composer) {
        return currentAppTheme(composer).subtitle;
    }

    public static final long currentBackgroundColor(Composer composer) {
        return currentAppTheme(composer).brandText;
    }

    public static final long currentRadius(Composer composer) {
        return currentAppTheme(composer).ink;
    }

    /** currentAppTheme under the other names the screens call it by. */
    public static final BrandColors colors(Composer composer) { return currentAppTheme(composer); }

    public static final BrandColors getCurrentAppTheme(Composer composer) { return currentAppTheme(composer); }

    public static final BrandColors currentColors(Composer composer) { return currentAppTheme(composer); }

    public static final BrandColors appTheme(Composer composer) { return currentAppTheme(composer); }

    /** TextStyles.textStyle and TextStyles.serifStyle, as the screens call them from here. */
    public static final TextStyle bodyStyle(float fontSize, FontWeight fontWeight) {
        return TextStyles.INSTANCE.textStyle(fontSize, fontWeight);
    }

    public static final TextStyle serifStyle(float fontSize) { return TextStyles.INSTANCE.serifStyle(fontSize); }
}
