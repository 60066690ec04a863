/*
 * Captures the arguments of LoadingIndicatorKt.LoadingDots so the call can be replayed with a new
 * Composer.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ItemLambda implements Function2 {

    public final Modifier2 modifier;

    public final int count;

    public final int selected;

    public final boolean active;

    public final float size;

    /**
     * This is the changed bitmask of the original call. invoke sets its lowest bit before passing
     * it on, so a stored 6 is passed as 7.
     */
    public final int changed;

    /**
     * This is the default-argument mask, which is forwarded to LoadingDots as it is.
     */
    public final int defaults;

    public ItemLambda(Modifier2 modifier2, int i, int i2, boolean z, float f, int i3, int i4) {
        this.modifier = modifier2;
        this.count = i;
        this.selected = i2;
        this.active = z;
        this.size = f;
        this.changed = i3;
        this.defaults = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The runtime's Integer is unboxed, but the call uses the stored masks instead.
        LoadingIndicatorKt.LoadingDots(this.modifier, this.count, this.selected, this.active, this.size, composer, ComposerOps.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
