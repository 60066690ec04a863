/*
 * Value holding a done share, a partial share and an integer percent, with equality, hashing and
 * text over all three.
 */
package app.study;

public final class BoardCompletion {

    public final double doneShare;
    public final double partialShare;
    public final int percent;

    public BoardCompletion(double doneShare, double partialShare, int percent) {
        this.doneShare = doneShare;
        this.partialShare = partialShare;
        this.percent = percent;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoardCompletion)) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode below.
        if (Double.compare(doneShare, ((BoardCompletion) o).doneShare) != 0) {
            return false;
        }
        if (Double.compare(partialShare, ((BoardCompletion) o).partialShare) != 0) {
            return false;
        }
        return percent == ((BoardCompletion) o).percent;
    }

    public int hashCode() {
        int result = Double.hashCode(doneShare);
        result = result * 31 + Double.hashCode(partialShare);
        result = result * 31 + Integer.hashCode(percent);
        return result;
    }

    /**
     * Doubles print through StringBuilder.append(double), so a share of 0.5 shows as "0.5" and NaN
     * as "NaN".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BoardCompletion(doneShare=");
        sb.append(doneShare);
        sb.append(", partialShare=");
        sb.append(partialShare);
        sb.append(", percent=");
        sb.append(percent);
        sb.append(')');
        return sb.toString();
    }
}
