/*
 * Binds a long value to a callback and delivers it when run. With $r8$classId 0 the value is
 * wrapped in z1.s_2 and passed to a Function1, and with 1 it is passed boxed as a Long. Any other
 * id casts the callback to z1.o_2 and then z1.o0_2 and returns the result of b instead of Unit.
 * The callback's real type must match the id, or the cast fails.
 */
package app.richtext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackAction implements Function0 {
    public final Object $callback;
    public final int $r8$classId;
    public final long $value;

    public ValueCallbackAction(Object obj, int i, long j) {
        this.$r8$classId = i;
        this.$callback = obj;
        this.$value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                ((Function1) this.$callback).invoke(new z1.s_2(this.$value));
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.$callback).invoke(this.$value);
                return Unit.INSTANCE;
            default:
                return ((z1.o0_2) ((z1.o_2) this.$callback)).b(this.$value);
        }
    }
}
