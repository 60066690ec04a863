/*
 * Renders a card-type filter for a deck. Variant 0 draws a toggle row whose content is another
 * ListRenderer of variant 1, and that one draws one chip per type. Both read the shared DeckFilter
 * and report changes only by passing a new value to onFilterChange. Click handlers are kept as the
 * composer's remembered value and rebuilt only when their inputs change. Both branches skip their
 * work when shouldExecute returns false.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.function.Function0;
import app.function.Function1;
import app.function.Function2;
import app.lambda.ComposableLambdas;
import app.study.ContentTypes;
import app.study.DeckFilter;
import app.ui2.ThemeColors2;
import java.util.List;
import java.util.Map;

public final class ListRenderer implements Function2 {
    // 0 renders the toggle row, 1 renders one chip per type
    public final int variant;
    public final List types;
    public final Map counts;
    public final DeckFilter filter;
    public final Function1 onFilterChange;

    /**
     * Builds variant 0. The second constructor, which takes types first, builds variant 1 and is
     * what the toggle row uses for its content.
     */
    public ListRenderer(DeckFilter filter, Function1 onFilterChange, List types, Map counts) {
        this.variant = 0;
        this.filter = filter;
        this.onFilterChange = onFilterChange;
        this.types = types;
        this.counts = counts;
    }

    public ListRenderer(List types, Map counts, DeckFilter filter, Function1 onFilterChange) {
        this.variant = 1;
        this.types = types;
        this.counts = counts;
        this.filter = filter;
        this.onFilterChange = onFilterChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // Low two bits equal to 2 give shouldRun false, and the lowest bit is passed as
                // force. For example, 2 yields false and 0, and 3 yields true and 1.
                boolean shouldRun = (iIntValue & 3) != 2;
                int force = iIntValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(force, shouldRun)) {
                    DeckFilter deckFilter = this.filter;
                    // The toggle is on exactly when no card types are selected in the filter.
                    boolean zIsEmpty = deckFilter.cardTypes.isEmpty();
                    Function1 function1 = this.onFilterChange;
                    // The StateUpdater with variant 0 clears the filter's first copy slot. It is
                    // rebuilt only when the callback or the filter instance changed, or when
                    // nothing is stored yet.
                    boolean zChanged = composerImpl.changed(function1) | composerImpl.changedInstance(deckFilter);
                    Object objRememberedValue = composerImpl.rememberedValue();
                    if (zChanged || objRememberedValue == ComposerCompanion.EMPTY) {
                        objRememberedValue = new StateUpdater(function1, deckFilter, 0);
                        composerImpl.updateRememberedValue(objRememberedValue);
                    }
                    // The chip list is built here as a new variant-1 ListRenderer over the same
                    // types, counts, filter and callback, wrapped by composableLambda under a
                    // fixed key.
                    ReviewFilterPanels.reviewToggleRow(zIsEmpty, (Function0) objRememberedValue, ComposableLambdas.composableLambda(-995462612, new ListRenderer(this.types, this.counts, deckFilter, function1), composer), composer, 384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int iIntValue2 = (Integer) obj2;
                boolean shouldRun2 = (iIntValue2 & 3) != 2;
                int force2 = iIntValue2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(force2, shouldRun2)) {
                    // Iterates the types in list order. Each element must be a String, or the
                    // loop's cast fails.
                    for (String str : (List<String>) this.types) {
                        String displayName = ContentTypes.toDisplayName(str);
                        Integer num = (Integer) this.counts.get(str);
                        // Types missing from counts show 0. With counts {"a": 3} and types [a, b],
                        // chip a gets 3 and chip b gets 0.
                        int count = num != null ? num.intValue() : 0;
                        long color = ThemeColors2.colorForType(str, composer2);
                        DeckFilter deckFilter2 = this.filter;
                        // A chip is shown as selected when the filter's cardTypes already holds
                        // this type.
                        boolean contains = deckFilter2.cardTypes.contains(str);
                        Function1 function12 = this.onFilterChange;
                        // Each chip's click action also depends on the type string. It is
                        // therefore rebuilt when str changes, as well as when the callback or
                        // filter changes.
                        boolean zChanged2 = composerImpl2.changed(function12) | composerImpl2.changedInstance(deckFilter2) | composerImpl2.changed(str);
                        Object objRememberedValue2 = composerImpl2.rememberedValue();
                        if (zChanged2 || objRememberedValue2 == ComposerCompanion.EMPTY) {
                            objRememberedValue2 = new StateActionLambda(function12, deckFilter2, str, 0);
                            composerImpl2.updateRememberedValue(objRememberedValue2);
                        }
                        Function0 onClick = (Function0) objRememberedValue2;
                        // Passes changed 0, defaults 8 and a null modifier, so each chip gets the
                        // callee's modifier handling for null.
                        ReviewStatusFilterKt.FilterChip(0, 8, color, composer2, count, displayName, onClick, null, contains);
                    }
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
