/*
 * Value of four counts (total, unmastered, mastered and repeated), compared, hashed and printed
 * field by field. The constructor does not check that the counts add up, so any ints are kept as
 * given.
 */
package app.study;

public final class Overview {

    public final int total;
    public final int unmastered;
    public final int mastered;
    public final int repeated;

    public Overview(int total, int unmastered, int mastered, int repeated) {
        this.total = total;
        this.unmastered = unmastered;
        this.mastered = mastered;
        this.repeated = repeated;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise fields are compared in declaration
        // order, and the first mismatch returns false.
        if (this == other) return true;
        if (!(other instanceof Overview)) return false;
        Overview that = (Overview) other;
        if (total != that.total) return false;
        if (unmastered != that.unmastered) return false;
        if (mastered != that.mastered) return false;
        return repeated == that.repeated;
    }

    @Override
    public int hashCode() {
        // total 10, unmastered 4, mastered 6, repeated 1 give ((10*31+4)*31+6)*31+1 = 301941.
        int result = Integer.hashCode(total);
        result = result * 31 + Integer.hashCode(unmastered);
        result = result * 31 + Integer.hashCode(mastered);
        result = result * 31 + Integer.hashCode(repeated);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Overview(").append("total=").append(total)
                .append(", unmastered=").append(unmastered)
                .append(", mastered=").append(mastered)
                .append(", repeated=").append(repeated)
                .append(")");
        return sb.toString();
    }
}
