/*
 * Composable-content function that draws a stored string, long and Modifier2 either as the
 * membership price text (mode 0) or as a check-in label (any other mode), using the first argument
 * as the Composer.
 */
package app.membership.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.studyplan.ui.CheckInComposablesKt;

import app.ui.modifier.Modifier2;

import kotlin.jvm.functions.Function2;

import core.Unit;

public final class PriceLabelLambda implements Function2 {
    public final int mode;
    public final String key;
    public final long delay;
    public final Modifier2 store;

    /**
     * The last parameter selects mode, so callers pass 0 for the price text.
     */
    public PriceLabelLambda(String str, long j, Modifier2 modifier2, int i, int i2) {
        this.mode = i2;
        this.key = str;
        this.delay = j;
        this.store = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                // Each branch requires the second argument to be a non-null Integer and throws
                // before drawing otherwise.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                MembershipScreensKt.PriceText(this.key, this.delay, this.store, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                CheckInComposablesKt.showLabel(this.key, this.delay, this.store, composer2, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
