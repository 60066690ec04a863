package app.ui2;

import app.feed.Composer;
import app.feed.ComposerImpl;
import graphics.ColorConverter;

public abstract class AppThemeKt {
    public static final float halfWeight = 0.5f;
    public static final long brandColor = ColorConverter.fromArgb(4283048960L);

    /**
     * Reads the theme colours from the composition local. The cast requires that the provider
     * holds BrandColors.
     */
    public static final BrandColors currentAppTheme(Composer composer) {
        return (BrandColors) ((ComposerImpl) composer).readLocal(ThemeColors.colorProvider);
    }

    /**
     * Each helper below returns one colour field of the current theme.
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
}
