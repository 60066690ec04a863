/*
 * DayTarget that names a single weekday by int, equal and hashed by that int alone. No range check
 * is made.
 */
package app.study;

public final class Weekday implements DayTarget {

    public final int weekday;

    public Weekday(int weekday) {
        this.weekday = weekday;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof Weekday) {
            if (weekday == ((Weekday) o).weekday) {
                return true;
            } else return false;
        } else return false;
    }

    public int hashCode() {
        return Integer.hashCode(weekday);
    }

    /**
     * Prints with the prefix "Day(", not the class name; for example, "Day(weekday=3)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Day(weekday=");
        sb.append(weekday);
        sb.append(")");
        return sb.toString();
    }
}
