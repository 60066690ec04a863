/*
 * An immutable drop target for an image: an index, a vertical position y, and an isNoOp flag, with
 * value equality over all three.
 */
package app.richtext;


public final class RichImageDropTarget {
    public final int index;
    public final boolean isNoOp;
    public final float y;

    public RichImageDropTarget(int i, float f, boolean z) {
        this.index = i;
        this.y = f;
        this.isNoOp = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichImageDropTarget)) {
            return false;
        }
        RichImageDropTarget richImageDropTarget = (RichImageDropTarget) obj;
        // Float.compare treats two NaN values as equal and 0.0f and -0.0f as different, which ==
        // on floats would not.
        if (this.index != richImageDropTarget.index || Float.compare(this.y, richImageDropTarget.y) != 0 || this.isNoOp != richImageDropTarget.isNoOp) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash folds the fields in order as (index·31 + hash(y))·31 + hash(isNoOp). For
        // example, index 1, y 0.0f and isNoOp true give (31 + 0)·31 + 1231 = 2192.
        return Boolean.hashCode(this.isNoOp) + (Float.hashCode(this.y) + Integer.hashCode(this.index) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("RichImageDropTarget(index=");
        sb.append(this.index);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", isNoOp=");
        return sb.append(this.isNoOp).append(")").toString();
    }
}
