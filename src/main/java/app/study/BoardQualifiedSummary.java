/*
 * Value of three counts (items, done and qualified), with field-wise equality, hashing and text.
 * The constructor accepts any int values.
 */
package app.study;

public final class BoardQualifiedSummary {

    public final int items;
    public final int done;
    public final int qualified;

    public BoardQualifiedSummary(int items, int done, int qualified) {
        this.items = items;
        this.done = done;
        this.qualified = qualified;
    }

    /**
     * Identity falls through to true. A null or foreign type fails instanceof, and the first
     * differing count returns false.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof BoardQualifiedSummary)) {
                return false;
            }
            if (this.items != ((BoardQualifiedSummary) o).items) {
                return false;
            }
            if (this.done != ((BoardQualifiedSummary) o).done) {
                return false;
            }
            if (this.qualified != ((BoardQualifiedSummary) o).qualified) {
                return false;
            }
        }
        return true;
    }

    /**
     * items 10, done 4, qualified 2 give (10*31+4)*31+2 = 9736. Large values overflow and wrap, as
     * int arithmetic does.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.items);
        result = result * 31 + Integer.hashCode(this.done);
        result = result * 31 + Integer.hashCode(this.qualified);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BoardQualifiedSummary(items=");
        sb.append(items);
        sb.append(", done=");
        sb.append(done);
        sb.append(", qualified=");
        sb.append(qualified);
        sb.append(")");
        return sb.toString();
    }
}
