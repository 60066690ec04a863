/*
 * Builds the category and answer-result parts of a filter. Modes 2 and 3 draw
 * RemoveSubjectContinuation.FilterSection, with an empty flag from the filter's categories or
 * results and, as content, a new SectionListContent in mode 0 or 1 wrapped by m1.f_2.e under a
 * fixed key. Modes 0 and 1 emit one ReviewStatusFilterKt.FilterChipItem per CardCategory or
 * AnswerResult, with its count, colour and whether the DeckFilter contains it. Each click action
 * is rebuilt and passed to impl.o0 only when the OR of impl.g, impl.i and impl.e is true or impl.Q
 * returns b1.n_2.a; otherwise the object from Q is used.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.study.AnswerResult;
import app.study.CardCategory;
import app.study.DeckFilter;
import app.ui2.ThemeColors2;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionListContent implements Function2 {
    public final int mode;
    /**
     * Count per chip key, CardCategory values in mode 0 and AnswerResult values in mode 1; a
     * missing key shows 0. Modes 2 and 3 only hand it to the inner content.
     */
    public final Map countsByItem;
    /**
     * Its categories set marks chips selected in mode 0 and its results set in mode 1; in modes 2
     * and 3 the emptiness of the same sets becomes the section's empty flag.
     */
    public final DeckFilter selection;
    /**
     * Given, with the filter and the item, to each click-action object; no branch here calls it
     * directly.
     */
    public final Function1 onSelect;

    public SectionListContent(Map countsByItem, DeckFilter selection, Function1 onSelect, int mode) {
        this.mode = mode;
        this.countsByItem = countsByItem;
        this.selection = selection;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        // 0/1 render the category and result chips, 2/3 wrap them in a filter section
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    // skippable is false only when the low two bits equal 2: bits 2 or 6 give
                    // false, bits 0, 1 or 3 give true. It goes to impl.T with bit 0.
                    boolean skippable = (bits & 3) != 2;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    // When impl.T returns false, the else branch calls impl.W and no chips are
                    // emitted.
                    if (impl.T(i, skippable)) {
                        for (CardCategory category : (List<CardCategory>) RemoveSubjectContinuation.categories) {
                            String label = category.label;
                            // Looked up by the category object itself; an absent key or a null
                            // value shows a count of 0.
                            Integer countValue = (Integer) countsByItem.get(category);
                            int count = countValue != null ? countValue.intValue() : 0;
                            long color = ThemeColors2.categoryColor(category, composer);
                            DeckFilter filter = selection;
                            boolean selected = filter.categories.contains(category);
                            Function1 select = this.onSelect;
                            // Bitwise | rather than || makes impl.g, impl.i and impl.e all run for
                            // every chip, whatever the earlier ones return.
                            boolean changedFlag = impl.g(select) | impl.i(filter) | impl.e(category.ordinal());
                            Object next = impl.Q();
                            // Only in these cases is a new AddSubjectContinuation (kind 1)
                            // capturing onSelect, the filter and this category built and passed to
                            // o0; otherwise the object from Q becomes the click action.
                            if (changedFlag || next == b1.n_2.a) {
                                next = new AddSubjectContinuation(select, filter, category, 1);
                                impl.o0(next);
                            }
                            Function0 action = (Function0) next;
                            ReviewStatusFilterKt.FilterChipItem(0, 8, color, composer, count, label, action, null, selected);
                        }
                    } else {
                        impl.W();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    boolean skippable = (bits & 3) != 2;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.T(i, skippable)) {
                        // Same loop as mode 0, but over ReviewStatusFilterKt.answerResults, with
                        // counts keyed by AnswerResult, selection from filter.results and colour
                        // from resultColor.
                        for (AnswerResult result : (List<AnswerResult>) ReviewStatusFilterKt.answerResults) {
                            String label = result.label;
                            Integer countValue = (Integer) this.countsByItem.get(result);
                            int count = countValue != null ? countValue.intValue() : 0;
                            long color = ReviewStatusFilterKt.resultColor(result, composer);
                            DeckFilter filter = this.selection;
                            boolean selected = filter.results.contains(result);
                            Function1 select = this.onSelect;
                            boolean changedFlag = impl.g(select) | impl.i(filter) | impl.e(result.ordinal());
                            Object next = impl.Q();
                            if (changedFlag || next == b1.n_2.a) {
                                // The click action here is a b1.i0_2 built with 28, made under the
                                // same conditions as in mode 0.
                                next = new b1.i0_2(select, filter, result, 28);
                                impl.o0(next);
                            }
                            Function0 action = (Function0) next;
                            ReviewStatusFilterKt.FilterChipItem(0, 8, color, composer, count, label, action, null, selected);
                        }
                    } else {
                        impl.W();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    boolean skippable = (bits & 3) != 2;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.T(i, skippable)) {
                        DeckFilter filter = selection;
                        // True when no category is selected; a filter with an empty categories set
                        // passes true.
                        boolean empty = filter.categories.isEmpty();
                        Function1 select = onSelect;
                        boolean changedFlag = impl.g(select) | impl.i(filter);
                        Object next = impl.Q();
                        if (changedFlag || next == b1.n_2.a) {
                            // SectionActionLambda kind 1 serves the category section and kind 2
                            // the result section in mode 3; both capture onSelect and the filter.
                            next = new SectionActionLambda(select, filter, 1);
                            impl.o0(next);
                        }
                        // The inner mode-0 content shares this object's counts, filter and
                        // callback and is wrapped under key 31623783; mode 3 uses key 910178512
                        // with inner mode 1. Both pass 384 as the last argument.
                        RemoveSubjectContinuation.FilterSection(empty, (Function0) next, m1.f_2.e(31623783, new SectionListContent(this.countsByItem, filter, select, 0), composer), composer, 384);
                    } else {
                        impl.W();
                    }
                    return Unit.INSTANCE;
                }
            // Serves mode 3 and any other mode value.
            default:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    boolean skippable = (bits & 3) != 2;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.T(i, skippable)) {
                        DeckFilter filter = selection;
                        // Here the empty flag follows the results set instead of categories.
                        boolean empty = filter.results.isEmpty();
                        Function1 select = onSelect;
                        boolean changedFlag = impl.g(select) | impl.i(filter);
                        Object next = impl.Q();
                        if (changedFlag || next == b1.n_2.a) {
                            next = new SectionActionLambda(select, filter, 2);
                            impl.o0(next);
                        }
                        RemoveSubjectContinuation.FilterSection(empty, (Function0) next, m1.f_2.e(910178512, new SectionListContent(this.countsByItem, filter, select, 1), composer), composer, 384);
                    } else {
                        impl.W();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Takes the same four values in another order; the mode argument still decides which branch
     * invoke runs.
     */
    public SectionListContent(DeckFilter selection, Function1 onSelect, Map countsByItem, int mode) {
        this.mode = mode;
        this.selection = selection;
        this.onSelect = onSelect;
        this.countsByItem = countsByItem;
    }
}
