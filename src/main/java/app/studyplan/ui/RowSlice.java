/*
 * Value type for three ints, group, from and to. Its equality, hashing and readable string are all
 * built from these three fields.
 */
package app.studyplan.ui;

/**
 * Slice of a row group: the group index and its from/to bounds.
 */
public final class RowSlice {
    public final int group;
    public final int from;
    public final int to;
    public RowSlice(int i, int i2, int i3) {
        this.group = i;
        this.from=i2;
        this.to=i3;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowSlice)) {
            return false;
        }
        RowSlice rowSlice = (RowSlice)obj;
        if (this.group != rowSlice.group) {
            return false;
        }
        if (this.from != rowSlice.from) {
            return false;
        }
        // Two slices are equal only when all three fields match, which keeps equals consistent
        // with hashCode below.
        return this.to == rowSlice.to;
    }
    @Override
    public final int hashCode() {
        // Passes group times 31, from and 31 to t1.a_2.a, then adds the hash of to, so all three
        // fields that equals compares take part.
        return Integer.hashCode(this.to) + t1.a_2.a(this.from, Integer.hashCode(this.group) * 31, 31);
    }
    @Override
    public final String toString() {
        int group = this.group;
        int from = this.from;
        int to = this.to;
        // Builds the text from the labels given to i5.r_2.p with group and from, then appends to
        // and a closing parenthesis.
        return i5.r_2.p(group, from, "RowSlice(group=", ", from=", ", to=").append(to).append(")").toString();
    }
}
