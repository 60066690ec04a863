/*
 * Value pair of checked and elapsed day counts, compared, hashed and printed field by field.
 */
package app.study;

public final class BoardCheckedDays {

    public final int checked;
    public final int elapsed;

    public BoardCheckedDays(int checked, int elapsed) {
        this.checked = checked;
        this.elapsed = elapsed;
    }

    /**
     * The same reference skips all checks and falls through to the final true. Otherwise a null,
     * another type or any differing count returns false.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof BoardCheckedDays)) {
                return false;
            }
            if (this.checked != ((BoardCheckedDays) o).checked) {
                return false;
            }
            if (this.elapsed != ((BoardCheckedDays) o).elapsed) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, checked 3 and elapsed 7 hash to 3*31+7 = 100.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.checked);
        result = result * 31 + Integer.hashCode(this.elapsed);
        return result;
    }

    public String toString() {
        String str = "BoardCheckedDays(checked=";
        return str + this.checked + ", elapsed=" + this.elapsed + ")";
    }
}
