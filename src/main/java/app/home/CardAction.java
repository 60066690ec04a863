/*
 * Wraps a one-argument callback and a memory card into a no-argument function, so the card can be
 * passed to the callback at a later call.
 */
package app.home;

import com.valvito.app.core.model.MemoryCard;

import kotlin.Unit;

public final class CardAction implements kotlin.jvm.functions.Function0 {
    /**
     * Read only by the switch in invoke; no value changes what invoke does.
     */
    public final int variant;
    public final kotlin.jvm.functions.Function1 action;
    public final MemoryCard card;

    public CardAction(kotlin.jvm.functions.Function1 action, MemoryCard card, int variant) {
        this.variant = variant;
        this.action = action;
        this.card = card;
    }

    /**
     * Every case, including default, passes the stored card to the callback and returns Unit, so a
     * call with variant 0 and one with variant 7 act the same.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            case 3:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            case 4:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            case 5:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.card);
                return Unit.INSTANCE;
        }
    }
}
