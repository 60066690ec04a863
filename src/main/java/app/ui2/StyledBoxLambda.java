/*
 * Captures the arguments of LoadingIndicatorKt.LoadingPanel so the call can be replayed with a new
 * Composer.
 */
package app.ui2;

import app.ui.modifier.Modifier2;
import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StyledBoxLambda implements Function2 {

    public final Modifier2 modifier;

    public final int index;

    public final boolean active;

    public final float progress;

    public final int changed;

    public final int defaults;

    public StyledBoxLambda(Modifier2 modifier2, int i, boolean z, float f, int i2, int i3) {
        this.modifier = modifier2;
        this.index = i;
        this.active = z;
        this.progress = f;
        // This is the changed mask of the original call. invoke ORs 1 into it, so a stored 0 is
        // passed as 1, while defaults is forwarded as it is.
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The runtime's Integer is unboxed and dropped, and the captured masks are used instead.
        LoadingIndicatorKt.LoadingPanel(this.modifier, this.index, this.active, this.progress, composer, ComposerOps.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
