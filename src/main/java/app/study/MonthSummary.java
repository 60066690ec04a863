/*
 * Holds a month's done and needed counts with a per-subject breakdown as a fixed value that
 * compares and hashes by all three fields.
 */
package app.study;

import java.util.ArrayList;

/**
 * 整月累计：完成数、应完成数，以及按学科分的明细。
 * @param bySubject 按学科分的完成统计
 */
public final class MonthSummary {
    public final int done;
    public final int need;
    public final ArrayList<MonthSummaryPart> bySubject;

    /**
     * The list comes first in the argument order even though it is the last field. Neither count
     * is range-checked, so done greater than need is stored as given.
     */
    public MonthSummary(ArrayList<MonthSummaryPart> bySubject, int done, int need) {
        this.done = done;
        this.need = need;
        this.bySubject = bySubject;
    }

    /**
     * Two summaries are equal when both counts match and the per-subject lists are equal element
     * by element in the same order.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MonthSummary) {
                MonthSummary other = (MonthSummary) obj;
                if (this.done == other.done && this.need == other.need && this.bySubject.equals(other.bySubject)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.bySubject.hashCode() + t1.a_2.a(this.need, Integer.hashCode(this.done) * 31, 31);
    }

    @Override
    public final String toString() {
        return i5.r_2.p(this.done, this.need, "MonthSummary(done=", ", need=", ", bySubject=").append(this.bySubject).append(")").toString();
    }
}
