/*
 * Value of done and need counts with field-wise equality, hashing and text. Any int values are
 * kept as given.
 */
package app.study;

public final class MonthTotal {

    public final int done;
    public final int need;

    public MonthTotal(int done, int need) {
        this.done = done;
        this.need = need;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MonthTotal)) return false;
        MonthTotal that = (MonthTotal) other;
        if (done != that.done) return false;
        return need == that.need;
    }

    @Override
    public int hashCode() {
        // done 5 and need 8 hash to 5*31+8 = 163.
        int result = Integer.hashCode(done);
        result = result * 31 + Integer.hashCode(need);
        return result;
    }

    @Override
    public String toString() {
        return "MonthTotal(done=" + done + ", need=" + need + ")";
    }
}
