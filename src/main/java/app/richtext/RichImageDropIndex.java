/*
 * An immutable pair of an insertion index and an isNoOp flag, with value equality over both
 * fields.
 */
package app.richtext;

public final class RichImageDropIndex {
    public final int index;
    public final boolean isNoOp;

    public RichImageDropIndex(int i, boolean z) {
        this.index = i;
        this.isNoOp = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichImageDropIndex)) {
            return false;
        }
        RichImageDropIndex richImageDropIndex = (RichImageDropIndex) obj;
        if (this.index == richImageDropIndex.index && this.isNoOp == richImageDropIndex.isNoOp) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is 31 times the index plus the flag's hash. For example, index 2 with isNoOp
        // false gives 2·31 + 1237 = 1299.
        return Boolean.hashCode(this.isNoOp) + (Integer.hashCode(this.index) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RichImageDropIndex(index=" + this.index + ", isNoOp=" + this.isNoOp + ")";
    }
}
