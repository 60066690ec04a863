/*
 * Renders the subject part of a filter. Built by the DeckFilter-first constructor (kind 0), invoke
 * draws RemoveSubjectContinuation.FilterSection whose empty flag says whether no subject id is
 * selected and whose content is a new SubjectListContent from the list-first constructor (kind 1).
 * In kind 1, invoke emits one FilterChipItem per Subject, counted and selected by subject id, plus
 * an extra chip for the empty id when showUnassigned is true. Click actions are rebuilt only when
 * the OR of the impl.g and impl.i calls is true or impl.Q returns b1.n_2.a; otherwise the object
 * from Q is used.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.study.DeckFilter;
import app.ui2.SubjectColors;
import app.ui2.ThemeColors2;
import com.valvito.app.core.model.Subject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SubjectListContent implements Function2 {
    public final int kind;
    /**
     * Subject objects for kind 1; chips follow the list's order.
     */
    public final List subjects;
    /**
     * When true, kind 1 adds one more chip after the subjects, keyed by the empty string.
     */
    public final boolean showUnassigned;
    /**
     * Counts keyed by subject id string, not by Subject object; the empty string holds the extra
     * chip's count, and a missing id shows 0.
     */
    public final Map counts;
    public final DeckFilter selection;
    public final Function1 onSelect;

    /**
     * Always sets kind 1, the chip list.
     */
    public SubjectListContent(List subjects, boolean showUnassigned, Map counts, DeckFilter selection, Function1 onSelect) {
        this.kind = 1;
        this.subjects = subjects;
        this.showUnassigned = showUnassigned;
        this.counts = counts;
        this.selection = selection;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        b1.g_2 emptyMarker = b1.n_2.a;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    // z is false, so this equals (bits & 3) != 2 as in the default branch: bits 2
                    // gives false, bits 3 gives true.
                    boolean skippable = (bits & 3) != 2 ? true : z;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.T(i, skippable)) {
                        DeckFilter filter = this.selection;
                        // True when no subject id is selected; because the extra chip's empty id
                        // also counts, picking only that chip makes this false.
                        boolean empty = filter.subjectIds.isEmpty();
                        Function1 select = this.onSelect;
                        boolean changedFlag = impl.g(select) | impl.i(filter);
                        Object next = impl.Q();
                        if (changedFlag || next == emptyMarker) {
                            // SectionActionLambda kind 4, capturing onSelect and the filter.
                            next = new SectionActionLambda(select, filter, 4);
                            impl.o0(next);
                        }
                        // The nested SubjectListContent comes from the list-first constructor, so
                        // it runs the default branch; 1722630997 is its fixed key and 384 is
                        // passed as is.
                        RemoveSubjectContinuation.FilterSection(empty, (Function0) next, m1.f_2.e(1722630997, new SubjectListContent(this.subjects, this.showUnassigned, this.counts, filter, select), composer), composer,
                                384);
                    } else {
                        impl.W();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) input;
                    int bits = (Integer) changed;
                    boolean skippable = (bits & 3) != 2;
                    int i = bits & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.T(i, skippable)) {
                        // impl.d0 with 1885980858 before the loop is matched by impl.q(false)
                        // right after it.
                        impl.d0(1885980858);
                        Iterator iterator = this.subjects.iterator();
                        Map counts;
                        DeckFilter filter;
                        Function1 select;
                        // counts, filter and select are reassigned before hasNext is checked, so
                        // after the loop ends they still hold the fields the unassigned chip below
                        // reads.
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            counts = this.counts;
                            filter = this.selection;
                            select = this.onSelect;
                            if (!hasNext) {
                                break;
                            }
                            Subject subject = (Subject) iterator.next();
                            String name = subject.name;
                            String id = subject.id;
                            // The count is looked up by subject.id, while the colour comes from
                            // subject.name through SubjectColors.colorOfSubjectFor.
                            Integer countValue = (Integer) counts.get(id);
                            int count = countValue != null ? countValue.intValue() : 0;
                            Object colorMap = SubjectColors.subjectColorMap;
                            long color = SubjectColors.colorOfSubjectFor(subject.name, composer);
                            boolean selected = filter.subjectIds.contains(id);
                            // Bitwise | runs all three calls for every subject; the third receives
                            // the Subject object itself, not its id.
                            boolean changedFlag = impl.g(select) | impl.i(filter) | impl.g(subject);
                            Object next = impl.Q();
                            if (changedFlag || next == emptyMarker) {
                                // b1.i0_2 built with 29, capturing onSelect, the filter and the
                                // subject.
                                next = new b1.i0_2(select, filter, subject, 29);
                                impl.o0(next);
                            }
                            Function0 action = (Function0) next;
                            ReviewStatusFilterKt.FilterChipItem(0, 8, color, composer, count, name, action, null, selected);
                        }
                        impl.q(false);
                        // extra chip for items without a subject, keyed by the empty id
                        if (showUnassigned) {
                            // Each branch calls impl.d0 with its own constant, -1663471555 here
                            // and -1669340723 in the else, and both reach the single impl.q(false)
                            // after the if.
                            impl.d0(-1663471555);
                            Integer countValue = (Integer) counts.get("");
                            int count = countValue != null ? countValue.intValue() : 0;
                            long defaultColor = ThemeColors2.DEFAULT_COLOR;
                            // Selected when the filter's subjectIds holds the empty string.
                            boolean selected = filter.subjectIds.contains("");
                            boolean changedFlag = impl.g(select) | impl.i(filter);
                            Object next = impl.Q();
                            if (changedFlag || next == emptyMarker) {
                                // SectionActionLambda kind 3, capturing the same callback and
                                // filter but no subject.
                                next = new SectionActionLambda(select, filter, 3);
                                impl.o0(next);
                            }
                            Function0 action = (Function0) next;
                            // Unlike the subject chips, this call passes 196614 instead of 0
                            // first, ThemeColors2.DEFAULT_COLOR as colour, and the fixed Chinese
                            // label meaning no subject.
                            ReviewStatusFilterKt.FilterChipItem(196614, 8, defaultColor, composer, count, "无科目", action, null, selected);
                        } else {
                            impl.d0(-1669340723);
                        }
                        impl.q(false);
                        return unit;
                    }
                    // Reached only when impl.T returns false; no chip is emitted.
                    impl.W();
                    return unit;
                }
        }
    }

    /**
     * Always sets kind 0, the section wrapper.
     */
    public SubjectListContent(DeckFilter selection, Function1 onSelect, List subjects, boolean showUnassigned, Map counts) {
        this.kind = 0;
        this.selection = selection;
        this.onSelect = onSelect;
        this.subjects = subjects;
        this.showUnassigned = showUnassigned;
        this.counts = counts;
    }
}
