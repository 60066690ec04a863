/*
 * Adapts a stored flag to a two-argument callback: invoke casts its first argument to a Composer
 * and calls CardComposables.showStatusIcon with the flag and with changedBits, its lowest bit set,
 * passed through b1.u_2.L.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanForwarder implements Function2 {
    public final boolean enabled;
    public final int changedBits;

    public BooleanForwarder(boolean enabled, int changedBits) {
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        Composer composer = (Composer) input;
        ((Integer) changed).intValue();
        int bits = b1.u_2.L(this.changedBits | 1);
        CardComposables.showStatusIcon(this.enabled, composer, bits);
        return Unit.INSTANCE;
    }
}
