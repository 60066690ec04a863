/*
 * Builds a light and a dark brand palette once, at class load, from 24-bit RGB values made opaque
 * by getOpaqueColor, and keeps them in static fields. ThemedSurface picks one of them from
 * darkTheme and provides it through the colorProvider composition local while content is composed.
 * When a recompose scope exists, it then stores a ThemedContentLambda holding the same arguments
 * in that scope. The remaining static methods either alias getOpaqueColor or read the palette in
 * force through AppThemeKt.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorHelpers;
import app.feed.ComposerOps;

public abstract class ThemeColors {
    /**
     * Assigned once, in the static block below.
     */
    public static final BrandColors lightColors;
    public static final BrandColors darkColors;
    /**
     * Its default value is darkColors, so content that reads it without a provider sees the dark
     * palette.
     */
    public static final StaticProvidableCompositionLocal<BrandColors> colorProvider;

    static {
        // Colors shared by both palettes.
        long teal = getOpaqueColor(1278067L);
        long tealDark = getOpaqueColor(944735L);
        long tealDeep = getOpaqueColor(998712L);
        long tealLight = getOpaqueColor(3055247L);
        long orange = getOpaqueColor(16748326L);
        long orangeDeep = getOpaqueColor(15889931L);
        long amber = getOpaqueColor(16498468L);
        long amberLight = getOpaqueColor(16639626L);
        long blue = getOpaqueColor(3112664L);
        long green = getOpaqueColor(1876558L);
        long tealTint = Color.b(0.06F, getOpaqueColor(998452L));
        // The two constructor calls share arguments 1 to 4, 7, 8, 10 to 13 and tealTint, and
        // differ in the other slots. The final boolean is false here and true for darkColors.
        // Argument 6 here repeats teal's RGB through a second getOpaqueColor call.
        lightColors = new BrandColors(teal, tealDark, tealDeep, tealLight, getOpaqueColor(14873068L),
                getOpaqueColor(1278067L), orange, orangeDeep, getOpaqueColor(16771797L), amber, amberLight, blue,
                green, getOpaqueColor(16185337L), getOpaqueColor(15790837L), getOpaqueColor(16777215L),
                getOpaqueColor(16777215L), getOpaqueColor(15790837L), getOpaqueColor(15067115L),
                getOpaqueColor(15067115L), getOpaqueColor(0L), getOpaqueColor(991004L), getOpaqueColor(7043703L),
                getOpaqueColor(3819590L), getOpaqueColor(15790837L), getOpaqueColor(4938327L),
                getOpaqueColor(15135984L), getOpaqueColor(9938081L), getOpaqueColor(14699322L),
                getOpaqueColor(16576234L), getOpaqueColor(16177103L), tealTint, false);
        darkColors = new BrandColors(teal, tealDark, tealDeep, tealLight, getOpaqueColor(1193263L),
                getOpaqueColor(7324340L), orange, orangeDeep, getOpaqueColor(3811090L), amber, amberLight, blue,
                green, getOpaqueColor(922643L), getOpaqueColor(1317657L), getOpaqueColor(1581343L),
                getOpaqueColor(1976357L), getOpaqueColor(1120535L), getOpaqueColor(2766643L),
                getOpaqueColor(2766643L), getOpaqueColor(16777215L), getOpaqueColor(15857139L),
                getOpaqueColor(10134431L), getOpaqueColor(12175042L), getOpaqueColor(1515807L),
                getOpaqueColor(8161926L), getOpaqueColor(1057567L), getOpaqueColor(6977909L),
                getOpaqueColor(16743018L), getOpaqueColor(2758168L), getOpaqueColor(4858919L), tealTint, true);
        // The palette read where none is provided (app.theme.LocalProviderFactory variant 14).
        colorProvider = new StaticProvidableCompositionLocal<>(() -> darkColors);
    }

    /**
     * Provides the light or dark brand palette to {@code content}.
     */
    public static final void ThemedSurface(final boolean darkTheme, ComposableLambda content, Composer composer,
            final int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.f0(341347566);
        // dirty starts at 4 or 2, depending on composerImpl.h(darkTheme), and takes in changed's
        // bits. The second argument to T is false only when the 1, 2 and 16 bits of dirty read
        // exactly 18. For example, changed 0 with h false gives dirty 2, and 2 & 0x13 is 2, so the
        // argument is true.
        int dirty = (composerImpl.h(darkTheme) ? 4 : 2) | changed;
        if (composerImpl.T(dirty & 1, (dirty & 0x13) != 18)) {
            composerImpl.Y();
            if ((changed & 1) != 0 && !composerImpl.C()) {
                composerImpl.W();
            }
            composerImpl.r();
            BrandColors colors;
            // darkTheme true selects darkColors; false selects lightColors.
            if (darkTheme) {
                colors = darkColors;
            } else {
                colors = lightColors;
            }
            // Content would be wrapped in ScreenLambda3 kind 3 (the material theme built from colors),
            // which stays in a comment in ScreenLambda3: the stand-in material3 lacks the parts it is written
            // over. Content runs in the palette alone.
            ComposerOps.a(colorProvider.a(colors), content, composerImpl, 56);
        } else {
            composerImpl.W();
        }
        // When u() returns a scope, its d field gets a ThemedContentLambda with variant 0 that
        // carries darkTheme, content and the original changed rather than dirty. When u() returns
        // null, nothing is stored.
        RecomposeScopeImpl scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ThemedContentLambda(darkTheme, content, changed, 0);
        }
    }

    /**
     * Turns a 24-bit RGB value into a fully opaque color.
     */
    public static final long getOpaqueColor(long rgb) {
        // ORing 0xff000000 sets bits 24 to 31 and keeps the lower 24 bits, so 0x123456 becomes
        // 0xff123456 before ColorHelpers.d converts it. Bits already set above the low 24 are not
        // cleared, so callers should pass values below 0x1000000.
        return ColorHelpers.d(rgb | 0xff000000L);
    }

    /** getOpaqueColor under the names the screens call it by. */
    public static final long opaqueColor(long rgb) { return getOpaqueColor(rgb); }

    /**
     * Another alias of getOpaqueColor that does no extra work.
     */
    public static final long fromRgb(long rgb) { return getOpaqueColor(rgb); }

    /** The palette in force (AppThemeKt.currentAppTheme). */
    public static final BrandColors current(Composer composer) { return AppThemeKt.currentAppTheme(composer); }
}
