/*
 * Immutable value holding a direction, an offset and a selectable id. Its equality, hashing and
 * text form each cover all three fields.
 */
package app.selection;

public final class AnchorInfo {
    public final o3.j_2 direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(o3.j_2 direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnchorInfo)) return false;
        AnchorInfo other = (AnchorInfo) obj;
        // Direction is compared with !=, so two anchors are equal only when they share the same
        // direction instance.
        if (this.direction != other.direction) return false;
        return this.offset == other.offset && this.selectableId == other.selectableId;
    }

    @Override
    public final int hashCode() {
        int hash = this.direction.hashCode();
        // The offset is folded in by t1.a_2.a with hash * 31 and 31, and then the id's Long hash
        // is added.
        return Long.hashCode(this.selectableId) + t1.a_2.a(this.offset, hash * 31, 31);
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ')';
    }
}
