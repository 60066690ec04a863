/*
 * Click handler that runs a captured no-argument action, then passes the captured mistake to a
 * one-argument action. All four variant branches do the same thing, so the variant value does not
 * change the behaviour.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.Mistake;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MistakeActionSequence implements Function0 {
    public final int variant;

    public final Function0 preAction;
    public final Function1 mistakeAction;
    public final Mistake mistake;

    public MistakeActionSequence(Function0 f, Function1 f1, Mistake m, int variant) {
        this.variant = variant;
        this.preAction = f;
        this.mistakeAction = f1;
        this.mistake = m;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0:
                // preAction runs first; if it throws, mistakeAction is not called.
                preAction.invoke();
                mistakeAction.invoke(mistake);
                return Unit.INSTANCE;
            case 1:
                preAction.invoke();
                mistakeAction.invoke(mistake);
                return Unit.INSTANCE;
            case 2:
                preAction.invoke();
                mistakeAction.invoke(mistake);
                return Unit.INSTANCE;
            default:
                preAction.invoke();
                mistakeAction.invoke(mistake);
                return Unit.INSTANCE;
        }
    }
}
