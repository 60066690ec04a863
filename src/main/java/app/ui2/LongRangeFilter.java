/*
 * Accepts a long that lies within optional inclusive bounds, where a null bound is open. With min
 * 5 and max null, 4 is rejected and 5 and any larger value pass.
 */
package app.ui2;

import app.ui3.RangeFilter;

public final class LongRangeFilter implements RangeFilter {

    public final Long min;

    public final Long max;

    public LongRangeFilter(Long l, Long l2) {
        this.min = l;
        this.max = l2;
    }

    @Override
    public final boolean accepts(long j) {
        Long l = this.min;
        if (l != null && j < l.longValue()) {
            return false;
        }
        Long l2 = this.max;
        return l2 == null || j <= l2.longValue();
    }
}
