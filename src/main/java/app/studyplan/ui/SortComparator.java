/*
 * Orders two objects by a single field compared with g_2.s. Kind 1 compares TrendPoint.day, kind 0
 * compares CalendarMonth.key, and kinds 2, 3 and any other value compare
 * StudyPlanSubject.sortOrder.
 */
package app.studyplan.ui;

import app.wire.g_2;
import com.valvito.app.core.model.StudyPlanSubject;

import java.util.Comparator;

/**
 * Comparator for sorting by a single field; {@code kind} selects the element
 * type and the compared field.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public SortComparator(int i) {
        this.kind = i;
    }
    @Override // java.util.Comparator
    public final int compare(Object next, Object other) {
        switch (this.kind) {
            case 3:
                // Both elements must be of the type the kind expects, or the cast throws
                // ClassCastException in the middle of the sort.
                return g_2.s(((StudyPlanSubject) next).sortOrder, ((StudyPlanSubject) other).sortOrder);
            case 2:
                return g_2.s(((StudyPlanSubject) next).sortOrder, ((StudyPlanSubject) other).sortOrder);
            case 1:
                return g_2.s(((TrendPoint) next).day, ((TrendPoint) other).day);
            case 0:
                return g_2.s(((CalendarMonth) next).key, ((CalendarMonth) other).key);
            default:
                return g_2.s(((StudyPlanSubject) next).sortOrder, ((StudyPlanSubject) other).sortOrder);
        }
    }
}
