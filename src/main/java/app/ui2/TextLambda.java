/*
 * Renders a label in one of two ways when invoked with a composer and a flags integer. Kind 3
 * calls WordScreenKt.WordHeader with label and align. Every other kind goes through showLabel,
 * which draws label in the theme accent color at size 15, using emphasis weight when align is
 * true.
 */
package app.ui2;

import app.review.ui2.WordScreenKt;
import app.feed.Composer;
import app.feed.ComposerImpl;
import kotlin.jvm.functions.Function2;
import app.ui3.u5_2;
import kotlin.Unit;

public final class TextLambda implements Function2 {
    public final int kind;
    public final String label;
    public final boolean align;

    /**
     * Always fixes kind 3, the WordHeader branch.
     */
    public TextLambda(String label, boolean align, int ignoredKind) {
        this.kind = 3;
        this.label = label;
        this.align = align;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        switch (kind) {
            default: {
                // o2 must be a non-null Integer; it is unboxed into showLabel's int flags.
                return showLabel((Composer) o, (Integer) o2);
            }
            case 0: {
                return showLabel((Composer) o, (Integer) o2);
            }
            case 1: {
                return showLabel((Composer) o, (Integer) o2);
            }
            case 2: {
                return showLabel((Composer) o, (Integer) o2);
            }
            case 3: {
                WordScreenKt.WordHeader(label, align, (Composer) o, b1.u_2.L(49));
                return Unit.INSTANCE;
            }
            case 4: {
                return showLabel((Composer) o, (Integer) o2);
            }
        }
    }

    private Unit showLabel(Composer composer, int flags) {
        // Example: flags 2 gives (2 & 3) == 2, so the result is false; flags 3 or 0 give true.
        boolean changedParams = (flags & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // When this call returns false nothing is drawn, and W is called on the composer instead.
        if (composerImpl.T(flags & 1, changedParams)) {
            d3.s0 style = TextStyles.textStyle(15.0F, align ? FontWeights.EMPHASIS : FontWeights.REGULAR);
            long color = AppThemeKt.currentAppTheme(composer).accentColor;
            u5_2.b(label, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
        } else {
            composerImpl.W();
        }
        return Unit.INSTANCE;
    }

    /**
     * The caller picks kind; only 3 takes the WordHeader path.
     */
    public TextLambda(boolean align, String label, int kind) {
        this.kind = kind;
        this.align = align;
        this.label = label;
    }
}
