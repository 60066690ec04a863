/*
 * Holds the arguments of one themedContainer call and replays that call with the stored values
 * whenever it is invoked with a Composer, returning Unit.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelayedWidgetAction implements Function2 {
    public final m1.e_2 $content;
    public final long $delayMillis;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    public DelayedWidgetAction(long j, boolean z, m1.e_2 composableLambda, int i, int i2) {
        this.$delayMillis = j;
        this.$enabled = z;
        this.$content = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed and dropped. The stored $$changed is OR-ed with 1 before
        // updateChangedFlags, while $$default passes unchanged; a stored changed of 6 is replayed
        // as 7.
        ReviewWidgetUi.themedContainer(this.$delayMillis, this.$enabled, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
