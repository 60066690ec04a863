/*
 * Composable content lambda that draws an icon through x0.h2_2.b. When dark is set, it uses
 * AppIcons.activeIcon tinted with the current theme's primary colour. Otherwise it uses the stored
 * font and colour.
 */
package app.review.ui2;

import app.ui2.AppIcons;
import app.ui2.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorAction implements Function2 {
    public final boolean dark;
    public final f2.f_2 font;
    public final long color;

    public ColorAction(boolean isDark, f2.f_2 font, long color) {
        this.dark = isDark;
        this.font = font;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.o_2 composer = (b1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // changedParams is false only when the low two bits equal 2. For example, changed 6 gives
        // 6 & 3 = 2, so false, while changed 5 gives 1, so true.
        boolean changedParams = (changed & 3) != 2;
        int forceFlag = changed & 1;
        b1.n0_2 impl = (b1.n0_2) composer;
        // If impl.T returns false, nothing is drawn and impl.W is called instead.
        if (impl.T(forceFlag, changedParams)) {
            f2.f_2 style = this.dark ? AppIcons.activeIcon : this.font;
            long color;
            if (this.dark) {
                // Each branch is bracketed by d0 with its own integer and q(false). Only the dark
                // branch reads the theme between them.
                impl.d0(-1451822340);
                color = AppThemeKt.currentAppTheme(composer).primary;
                impl.q(false);
            } else {
                impl.d0(-1451821989);
                impl.q(false);
                color = this.color;
            }
            x0.h2_2.b(style, null, w.d2_2.m(s1.n_2.b, 16), color, composer, 432, 0);
        } else {
            impl.W();
        }
        return Unit.INSTANCE;
    }
}
