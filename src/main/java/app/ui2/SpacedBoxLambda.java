/*
 * Captures the arguments of LoadingIndicatorKt.AnimatedBox so the call can be replayed with a new
 * Composer.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SpacedBoxLambda implements Function2 {

    public final float amount;

    public final Modifier2 modifier;

    public final boolean active;

    public final float scale;

    public final int changed;

    public final int defaults;

    public SpacedBoxLambda(float f, Modifier2 modifier2, boolean z, float f2, int i, int i2) {
        this.amount = f;
        this.modifier = modifier2;
        this.active = z;
        this.scale = f2;
        // changed is the original changed mask, which invoke gives its lowest bit, so a stored 2
        // is passed as 3. defaults is passed through unchanged.
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed, but only the stored masks reach AnimatedBox.
        LoadingIndicatorKt.AnimatedBox(this.amount, this.modifier, this.active, this.scale, composer, ComposerOps.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
