/*
 * Composable lambda that forwards ten stored arguments, with flags derived from index, to
 * WordScreenKt.RowsEditor. It uses the composer it is invoked with.
 */
package app.review.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListAction implements Function2 {
    public final List items;
    public final Function1 onSelect;
    public final String title;
    public final String subtitle;
    public final Function1 onAction;
    public final String label;
    public final boolean enabled;
    public final WordPlaceholders owner;
    public final Function1 onRetry;
    public final s1.q_2 state;
    public final int index;

    public ListAction(List items, Function1 onSelect, String title, String subtitle, Function1 onAction, String label, boolean enabled, WordPlaceholders owner, Function1 onRetry, s1.q_2 state, int index) {
        this.items = items;
        this.onSelect = onSelect;
        this.title = title;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.label = label;
        this.enabled = enabled;
        this.owner = owner;
        this.onRetry = onRetry;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.o_2 composer = (b1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // index | 1 forces the lowest bit on before b1.u_2.L. For example, index 6 becomes 7,
        // while an odd index such as 5 passes unchanged.
        WordScreenKt.RowsEditor(this.items, this.onSelect, this.title, this.subtitle, this.onAction, this.label, this.enabled, this.owner, this.onRetry, this.state, composer, b1.u_2.L(this.index | 1));
        return Unit.INSTANCE;
    }
}
