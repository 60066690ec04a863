/*
 * Zero-argument callback that passes one captured GiftCard to a captured one-argument function and
 * returns Unit. Kind only picks a switch case; every case, the default included, makes the same
 * single call, so the card reaches the callback exactly once per invocation.
 */
package app.gift;

import com.valvito.app.core.model.GiftCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GiftCardCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final GiftCard card;

    public GiftCardCallbackAction(Function1 function1, GiftCard giftCard, int i) {
        this.kind = i;
        this.callback = function1;
        this.card = giftCard;
    }

    @Override
    public final Object invoke() {
        // Both fields are read into locals before the switch, so every branch works with the same
        // pair.
        Function1 function1 = this.callback;
        GiftCard card = this.card;
        switch (kind) {
            case 0:
                function1.invoke(card);
                break;
            case 1:
                function1.invoke(card);
                break;
            case 2:
                function1.invoke(card);
                break;
            case 3:
                function1.invoke(card);
                break;
            case 4:
                function1.invoke(card);
                break;
            default:
                function1.invoke(card);
                break;
        }
        return Unit.INSTANCE;
    }
}
