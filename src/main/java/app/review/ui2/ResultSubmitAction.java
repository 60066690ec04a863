/*
 * No-argument action that, whatever its kind, calls P on the stored d.k_2 with the value of
 * ic.a_2.f() and returns Unit; the three branches are identical.
 */
package app.review.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultSubmitAction implements Function0 {
    public final int kind;
    public final d.k_2 navigator;

    public ResultSubmitAction(d.k_2 navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                navigator.P(ic.a_2.f());
                break;
            case 1:
                navigator.P(ic.a_2.f());
                break;
            default:
                navigator.P(ic.a_2.f());
                break;
        }
        return Unit.INSTANCE;
    }
}
