/*
 * Renders the print target's label as text in the theme's text colour with a 14sp text style, as a
 * composable lambda of a Composer and an Integer. Both kinds run the same code.
 */
package app.studyplan.ui;

import app.ui2.AppThemeKt;
import app.ui2.TextStyles;
import app.feed.Composer;
import app.feed.ComposerImpl;
import h3.l_2;
import h3.s_2;
import kotlin.jvm.functions.Function2;
import app.ui3.u5_2;
import kotlin.Unit;

/**
 * Composable lambda that shows the target's label as 14sp text.
 */
public final class PlanTitleRenderer implements Function2 {
    public final int kind;
    public final PlanPrintTarget info;
    public PlanTitleRenderer(PlanPrintTarget planPrintTarget, int i) {
        this.kind = i;
        this.info=planPrintTarget;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The label is emitted only when composerImpl.T returns true for bit 0 of the
                // Integer and for the test (value & 3) != 2; otherwise composerImpl.W is called.
                // Example: value 2 passes 0 and false, while value 3 passes 1 and true.
                if (composerImpl.T(iIntValue & 1, (iIntValue & 3) != 2)) {
                    l_2 fontFamily = TextStyles.fontFamily;
                    // Only the label, the colour, the text style and the composer vary; every
                    // other argument is a fixed value given by position, ending with 131066.
                    u5_2.b(this.info.label, null, AppThemeKt.colors(composer).textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.textStyle(14.0f, s_2.f), composer, 0, 0, 131066);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.T(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    l_2 fontFamily2 = TextStyles.fontFamily;
                    u5_2.b(this.info.label, null, AppThemeKt.colors(composer2).textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.textStyle(14.0f, s_2.f), composer2, 0, 0, 131066);
                } else {
                    composerImpl2.W();
                }
                return Unit.INSTANCE;
        }
    }
}
