/*
 * Value of one month's weekly summaries plus a total summary, compared, hashed and printed over
 * both fields.
 */
package app.study;

import java.util.List;

public final class MonthSummaryRow {

    public final List<MonthSummary> weeks;
    public final MonthSummary total;

    public MonthSummaryRow(List<MonthSummary> weeks, MonthSummary total) {
        this.weeks = weeks;
        this.total = total;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof MonthSummaryRow) {
            // weeks is compared first, element-wise and in order, then total. Both fields must be
            // non-null.
            if (weeks.equals(((MonthSummaryRow) o).weeks)) {
                return total.equals(((MonthSummaryRow) o).total);
            } else return false;
        } else return false;
    }

    public int hashCode() {
        // Same as the usual fold with weeks first: weeks.hashCode()*31 + total.hashCode().
        return total.hashCode() + weeks.hashCode() * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MonthSummaryRow(weeks=");
        sb.append(weeks);
        sb.append(", total=");
        sb.append(total);
        sb.append(')');
        return sb.toString();
    }
}
