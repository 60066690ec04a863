/*
 * Stores a snapshot of the card being dragged as a fixed value: its drag state, its look and two
 * long values. It compares, hashes and prints by all four fields.
 */
package app.studyplan.ui;

/**
 * 当前正在拖的卡片、其外观、按住位置 grab 与尺寸 size。
 * @param grab 按住位置
 * @param size 卡片尺寸
 */
public final class ActiveWeekDrag {
    public final WeekDragState drag;
    public final WeekCardLook look;
    /**
     * grab and size are compared with exact long equality and printed as plain decimal numbers.
     */
    public final long grab;
    public final long size;

    public ActiveWeekDrag(WeekDragState drag, WeekCardLook look, long grab, long size) {
        this.drag = drag;
        this.look = look;
        this.grab = grab;
        this.size = size;
    }

    /**
     * Two snapshots are equal only when drag and look are equal and both longs match exactly. A
     * card at the same place but with a different look is a different snapshot.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ActiveWeekDrag) {
                ActiveWeekDrag other = (ActiveWeekDrag) obj;
                if (this.drag.equals(other.drag) && this.look.equals(other.look) && this.grab == other.grab && this.size == other.size) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to ((drag·31 + look)·31 + Long.hashCode(grab))·31 + Long.hashCode(size), which
        // matches the fields equals uses.
        return Long.hashCode(this.size) + (Long.hashCode(this.grab) + (this.look.hashCode() + (this.drag.hashCode() * 31)) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Both longs are converted to decimal strings before the builder starts.
        String str = String.valueOf(this.grab);
        String strS = String.valueOf(this.size);
        StringBuilder sb = new StringBuilder("ActiveWeekDrag(drag=");
        sb.append(this.drag);
        sb.append(", look=");
        sb.append(this.look);
        sb.append(", grab=");
        return sb.append(str).append(", size=").append(strS).append(")").toString();
    }
}
