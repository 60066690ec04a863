/*
 * Value with a label and a constant month, equal and hashed by label alone.
 */
package app.study;

public final class StageExam {

    public final String label;

    public StageExam(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof StageExam) {
            StageExam that = (StageExam) other;
            if (label.equals(that.label)) {
                return true;
            }
        }
        return false;
    }


    // 月份固定为 6
    @Override
    public int hashCode() {
        int result = label.hashCode();
        // Gives label.hashCode()*31 + 6, so equal labels always hash alike. label must be non-null
        // for both equals and hashCode.
        result = result * 31 + Integer.hashCode(6);
        return result;
    }


    @Override
    public String toString() {
        return "StageExam(label=" + label + ", month=6)";
    }
}
