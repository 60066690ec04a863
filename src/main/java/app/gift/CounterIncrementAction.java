/*
 * Zero-argument callback that adds one to an integer held in a ModifierState and returns Unit. The
 * kind passed at construction only picks a switch case: every case, including values outside 0 to
 * 3, reads the current value, adds one and writes it back.
 */
package app.gift;

import app.feed.ModifierState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterIncrementAction implements Function0 {
    public final int kind;
    public final ModifierState counter;

    public CounterIncrementAction(ModifierState modifierState, int i) {
        this.kind = i;
        this.counter = modifierState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ModifierState counter = this.counter;
                // The value is read before the write, so each invocation raises it by exactly one;
                // for example, 3 becomes 4.
                counter.setValue(counter.getValue() + 1);
                break;
            case 1:
                ModifierState counter2 = this.counter;
                counter2.setValue(counter2.getValue() + 1);
                break;
            case 2:
                ModifierState counter3 = this.counter;
                counter3.setValue(counter3.getValue() + 1);
                break;
            case 3:
                ModifierState counter4 = this.counter;
                counter4.setValue(counter4.getValue() + 1);
                break;
            default:
                ModifierState counter5 = this.counter;
                counter5.setValue(counter5.getValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
