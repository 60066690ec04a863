/*
 * Holds one analysis result: three counts (total, tagged, recent) and six lists. equals, hashCode
 * and toString cover all nine fields in declaration order, so results with equal counts and
 * element-wise equal lists are equal and hash alike. Every list field must be non-null, because
 * equals and hashCode call methods on them directly and would throw NullPointerException.
 */
package app.study;

import java.util.ArrayList;
import java.util.List;

public final class AnalysisResult {

    public final int total;
    public final List matrixReasons;
    public final int tagged;
    public final List reasons;
    public final List subjects;
    public final List tags;
    public final List points;
    /**
     * Declared as ArrayList where the other list fields are List, so the constructor rejects other
     * List types at compile time.
     */
    public final ArrayList stubbornRows;
    public final int recent;


    public AnalysisResult(int total, List matrixReasons, int tagged, List reasons, List subjects, List tags, List points, ArrayList stubbornRows, int recent) {

        this.total = total;
        this.matrixReasons = matrixReasons;
        this.tagged = tagged;
        this.reasons = reasons;
        this.subjects = subjects;
        this.tags = tags;
        this.points = points;
        this.stubbornRows = stubbornRows;
        this.recent = recent;

    }

    /**
     * Returns false at the first differing field, checked in declaration order. List equality is
     * element-wise and order-sensitive.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof AnalysisResult) {
            if (total == ((AnalysisResult) o).total) {
                if (matrixReasons.equals(((AnalysisResult) o).matrixReasons)) {
                    if (tagged == ((AnalysisResult) o).tagged) {
                        if (reasons.equals(((AnalysisResult) o).reasons)) {
                            if (subjects.equals(((AnalysisResult) o).subjects)) {
                                if (tags.equals(((AnalysisResult) o).tags)) {
                                    if (points.equals(((AnalysisResult) o).points)) {
                                        if (stubbornRows.equals(((AnalysisResult) o).stubbornRows)) {
                                            if (recent == ((AnalysisResult) o).recent) {
                                                return true;
                                            } else return false;
                                        } else return false;
                                    } else return false;
                                } else return false;
                            } else return false;
                        } else return false;
                    } else return false;
                } else return false;
            } else return false;
        } else return false;
    }

    /**
     * Folds each field into result with multiplier 31 in declaration order. Integer.hashCode of an
     * int is the int itself, so with total 2 and a matrixReasons hash of 5, the second step gives
     * 2*31+5 = 67.
     */
    public int hashCode() {
        int result = Integer.hashCode(total);
        result = result * 31 + matrixReasons.hashCode();
        result = result * 31 + Integer.hashCode(tagged);
        result = result * 31 + reasons.hashCode();
        result = result * 31 + subjects.hashCode();
        result = result * 31 + tags.hashCode();
        result = result * 31 + points.hashCode();
        result = result * 31 + stubbornRows.hashCode();
        result = result * 31 + Integer.hashCode(recent);
        return result;
    }

    /**
     * The text starts with "Result(", not the class name, so logs and test failures show it under
     * that prefix.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Result(total=");
        sb.append(total);
        sb.append(", matrixReasons=");
        sb.append(matrixReasons);
        sb.append(", tagged=");
        sb.append(tagged);
        sb.append(", reasons=");
        sb.append(reasons);
        sb.append(", subjects=");
        sb.append(subjects);
        sb.append(", tags=");
        sb.append(tags);
        sb.append(", points=");
        sb.append(points);
        sb.append(", stubbornRows=");
        sb.append(stubbornRows);
        sb.append(", recent=");
        sb.append(recent);
        sb.append(")");
        return sb.toString();
    }
}
