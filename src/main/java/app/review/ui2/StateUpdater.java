/*
 * Builds a changed DeckFilter with DeckFilter.copy$default and hands it to onFilterChange when
 * invoked, as a no-argument callback.
 */
package app.review.ui2;

import app.collections.EmptySet;
import app.core.Unit;
import app.function.Function0;
import app.function.Function1;
import app.study.DeckFilter;

public final class StateUpdater implements Function0 {
    // selects which part of the filter gets cleared or toggled
    public final int variant;
    public final Function1 onFilterChange;
    public final DeckFilter filter;

    public StateUpdater(Function1 onFilterChange, DeckFilter filter, int variant) {
        this.variant = variant;
        this.onFilterChange = onFilterChange;
        this.filter = filter;
    }

    @Override
    public final Object invoke() {
        // Each branch fills one argument slot of copy$default, leaves null in the others and uses
        // its own mask. Cases 0, 1 and 2 put an empty set in the first, third and fourth slots.
        // Case 3 and the default both use the second slot with mask 13: case 3 passes the toggled
        // subjectIds and the default passes an empty set. ListRenderer uses case 0 for its toggle
        // row, whose state is whether cardTypes is empty.
        switch (this.variant) {
            case 0:
                this.onFilterChange.invoke(DeckFilter.copy$default(this.filter, EmptySet.INSTANCE, null, null, null, 14));
                return Unit.INSTANCE;
            case 1:
                this.onFilterChange.invoke(DeckFilter.copy$default(this.filter, null, null, EmptySet.INSTANCE, null, 11));
                return Unit.INSTANCE;
            case 2:
                this.onFilterChange.invoke(DeckFilter.copy$default(this.filter, null, null, null, EmptySet.INSTANCE, 7));
                return Unit.INSTANCE;
            case 3:
                this.onFilterChange.invoke(DeckFilter.copy$default(this.filter, null, ReviewStatusFilterKt.toggle(this.filter.subjectIds, ""), null, null, 13));
                return Unit.INSTANCE;
            default:
                this.onFilterChange.invoke(DeckFilter.copy$default(this.filter, null, EmptySet.INSTANCE, null, null, 13));
                return Unit.INSTANCE;
        }
    }
}
