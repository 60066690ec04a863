/*
 * Value of three period counts (done, qualified, need), compared, hashed and printed field by
 * field. The constructor accepts any int values without range checks.
 */
package app.study;

public final class BoardPeriodProgress {

    public final int done;
    public final int qualified;
    public final int need;

    public BoardPeriodProgress(int done, int qualified, int need) {
        this.done = done;
        this.qualified = qualified;
        this.need = need;
    }

    /**
     * Identity falls through to the final true. A null or another type fails instanceof, and the
     * first differing count returns false.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof BoardPeriodProgress)) {
                return false;
            }
            if (this.done != ((BoardPeriodProgress) o).done) {
                return false;
            }
            if (this.qualified != ((BoardPeriodProgress) o).qualified) {
                return false;
            }
            if (this.need != ((BoardPeriodProgress) o).need) {
                return false;
            }
        }
        return true;
    }

    /**
     * Field order matters: done 1, qualified 2, need 3 gives (1*31+2)*31+3 = 1026, and swapping
     * two fields changes the result.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.done);
        result = result * 31 + Integer.hashCode(this.qualified);
        result = result * 31 + Integer.hashCode(this.need);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BoardPeriodProgress(done=");
        sb.append(done);
        sb.append(", qualified=");
        sb.append(qualified);
        sb.append(", need=");
        sb.append(need);
        sb.append(")");
        return sb.toString();
    }
}
