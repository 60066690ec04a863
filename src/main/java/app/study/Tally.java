/*
 * Value of total and done counts with field-wise equality, hashing and text.
 */
package app.study;

public final class Tally {

    public final int total;
    public final int done;

    public Tally(int total, int done) {
        this.total = total;
        this.done = done;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tally)) {
            return false;
        }
        if (total != ((Tally) o).total) {
            return false;
        }
        return done == ((Tally) o).done;
    }

    public int hashCode() {
        // Uses the ints directly, which gives the same value as Integer.hashCode; total 4 and done
        // 1 hash to 4*31+1 = 125.
        int result = total;
        return result * 31 + done;
    }

    public String toString() {
        String str = "Tally(total=";
        return str + total + ", done=" + done + ")";
    }
}
