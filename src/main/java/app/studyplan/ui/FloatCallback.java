/*
 * Adapts the divider composable to a function of composer and tag, forwarding the stored alpha and
 * flags.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatCallback implements Function2 {
    public final float alpha;
    public final int flags;

    public FloatCallback(float alpha, int flags) {
        this.alpha = alpha;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        Composer composer = (Composer) applier;
        ((Integer) tag).intValue();
        // Bit 0 is forced on before the conversion, so flags 4 becomes 5.
        int changed = ComposerOps.updateChangedFlags(this.flags | 1);
        PlanUiDefaults.Divider(this.alpha, composer, changed);
        return Unit.INSTANCE;
    }
}
