/*
 * Composable lambda that forwards a memory card, its six callbacks, the card list and a flip
 * callback to CardComposables.MemoryCardActions. It passes along the composer it was invoked with.
 */
package app.review.ui2;

import com.valvito.app.core.model.MemoryCard;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfirmAction implements Function2 {
    public final MemoryCard memoryCard;
    public final Function0 onConfirm;
    public final Function1 onEdit;
    public final Function0 onDelete;
    public final Function0 onShare;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final ArrayList cards;
    public final Function1 onFlip;

    /**
     * The constructor's changed argument is not kept, so every invocation forwards the same flags
     * regardless of how this object was built.
     */
    public ConfirmAction(MemoryCard memoryCard, Function0 onConfirm, Function1 onEdit, Function0 onDelete, Function0 onShare, Function0 onNext, Function0 onPrevious, ArrayList cards, Function1 onFlip, int changed) {
        this.memoryCard = memoryCard;
        this.onConfirm = onConfirm;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.cards = cards;
        this.onFlip = onFlip;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.o_2 composer = (b1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // changedArg is only unboxed, which throws NullPointerException for null and
        // ClassCastException for a non-Integer. The flags passed on are always b1.u_2.L(1).
        CardComposables.MemoryCardActions(this.memoryCard, this.onConfirm, this.onEdit, this.onDelete, this.onShare, this.onNext, this.onPrevious, this.cards, this.onFlip, composer, b1.u_2.L(1));
        return Unit.INSTANCE;
    }
}
