/*
 * Holds one confetti piece's start offsets, rotation, delay and colour, with value equality, so
 * pieces made from the same draws compare equal.
 */
package app.memory.mascot;

public final class Piece {

    /**
     * In ConfettiRain, offsetX is a draw minus 0.5 scaled by width, and offsetY is -60 minus a
     * draw times 220.
     */
    public final float offsetX;
    public final float offsetY;
    public final float rotation;
    public final float delay;
    public final long color;

    public Piece(float offsetX, float offsetY, float rotation, float delay, long color) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
        this.delay = delay;
        this.color = color;
    }

    @Override
    public final String toString() {
        String colorStr = androidx.compose.ui.graphics.Color.i(color);
        return "Piece(tx=" + offsetX + ", ty=" + offsetY + ", rot=" + rotation + ", delay=" + delay + ", color=" + colorStr + ")";
    }

    @Override
    public final int hashCode() {
        // The fields are combined in declaration order with multiplier 31, colour last. Reordering
        // the fields changes hash values but not equality.
        int hash = Float.hashCode(offsetX);
        hash = hash * 31 + Float.hashCode(offsetY);
        hash = hash * 31 + Float.hashCode(rotation);
        hash = hash * 31 + Float.hashCode(delay);
        int colorHash = androidx.compose.ui.graphics.Color.h;
        return Long.hashCode(color) + hash * 31;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Piece)) {
            return false;
        }
        Piece piece = (Piece) other;
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps the
        // float fields consistent with Float.hashCode.
        if (Float.compare(offsetX, piece.offsetX) != 0) return false;
        if (Float.compare(offsetY, piece.offsetY) != 0) return false;
        if (Float.compare(rotation, piece.rotation) != 0) return false;
        if (Float.compare(delay, piece.delay) != 0) return false;
        return androidx.compose.ui.graphics.Color.c(color, piece.color);
    }
}
