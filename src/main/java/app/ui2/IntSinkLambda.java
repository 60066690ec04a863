/*
 * Turns a packed two-int value into a width update on a ModifierState. Every variant takes the
 * upper 32 bits of the PackedInt and passes them to setWidth, leaving the lower half unread.
 */
package app.ui2;

import app.feed.ModifierState;
import app.ui.geometry.PackedInt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntSinkLambda implements Function1 {
    public final int variant;
    public final ModifierState sink;

    public IntSinkLambda(ModifierState layout, int i) {
        this.variant = i;
        this.sink = layout;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                long j = ((PackedInt) obj).value;
                // The upper 32 bits hold the first packed component.
                this.sink.setWidth((int) (j >> 32));
                break;
            case 1:
                long j2 = ((PackedInt) obj).value;
                // For example, a packed value of 0x0000006400000032 gives a width of 100.
                this.sink.setWidth((int) (j2 >> 32));
                break;
            default:
                long j3 = ((PackedInt) obj).value;
                this.sink.setWidth((int) (j3 >> 32));
                break;
        }
        return Unit.INSTANCE;
    }
}
