/*
 * Click handlers that derive a new MistakeDeckFilter from the captured one and pass it to
 * onResult; the captured filter is passed to copy, and no field is reassigned. Variant 0 puts
 * EmptySet in the first slot, and 1 toggles the "__none__" entry of categoryIds in the second
 * slot. Variant 2 puts EmptySet in the second slot, and any other value puts EmptySet in the
 * third.
 */
package app.mistake.ui2;

import common.EmptySet;
import app.study.MistakeDeckFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FilterUpdateLambda implements Function0 {
    public final int variant;

    public final Function1 onResult;
    public final MistakeDeckFilter state;

    public FilterUpdateLambda(Function1 f, MistakeDeckFilter m, int i) {
        this.variant = i;
        this.onResult = f;
        this.state = m;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0: {
                // The last argument, 6, has bits 1 and 2 set, which matches the two slots passed
                // as null. The same match holds for 5 and 3 below.
                MistakeDeckFilter updated = MistakeDeckFilter.copy(state, EmptySet.INSTANCE, null, null, 6);
                onResult.invoke(updated);
                break;
            }
            case 1: {
                MistakeDeckFilter current = state;
                // The toggle is computed from the captured filter's categoryIds, not from whatever
                // onResult stored afterwards.
                MistakeDeckFilter updated = MistakeDeckFilter.copy(current, null,
                        FilterSets.toggle(current.categoryIds, "__none__"), null, 5);
                onResult.invoke(updated);
                break;
            }
            case 2: {
                EmptySet empty = EmptySet.INSTANCE;
                MistakeDeckFilter updated = MistakeDeckFilter.copy(state, null, empty, null, 5);
                onResult.invoke(updated);
                break;
            }
            default: {
                EmptySet empty = EmptySet.INSTANCE;
                MistakeDeckFilter updated = MistakeDeckFilter.copy(state, null, null, empty, 3);
                onResult.invoke(updated);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
