/*
 * Runs CardComposables.MemoryCardRow again for one card, with the selection set, row index,
 * onSelect callback and content lambda it was built with. Both mode branches make that same call
 * with u_2.L(1) as the last argument.
 */
package app.review.ui2;

import app.feed.o_2;
import app.feed.u_2;
import com.valvito.app.core.model.MemoryCard;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition callback for a memory card row.
public final class MemoryCardLambda implements Function2 {
    public final int mode;

    public final MemoryCard card;

    /**
     * The set reference is stored as given and handed to MemoryCardRow on each invoke.
     */
    public final Set selectedIds;

    public final int index;

    public final Function1 onSelect;

    public final Function2 content;

    /**
     * The mode is taken from the last argument, i3.
     */
    public MemoryCardLambda(MemoryCard memoryCard, Set set, int i, Function1 function1, Function2 function2, int i2, int i3) {
        this.mode = i3;
        this.card = memoryCard;
        this.selectedIds = set;
        this.index = i;
        this.onSelect = function1;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 it = (o_2) obj;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardRow(card, selectedIds, index, onSelect, content, it, u_2.L(1));
                return Unit.INSTANCE;
            }
            default: {
                o_2 it = (o_2) obj;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardRow(card, selectedIds, index, onSelect, content, it, u_2.L(1));
                return Unit.INSTANCE;
            }
        }
    }
}
