/*
 * Holds a 2D transform of translation, per-axis scale and rotation, used as keyframe data by
 * MascotKt. A masked constructor fills in defaults.
 */
package app.memory.mascot;

public final class Pose {

    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;
    public final float rotation;

    public Pose(float translateX, float translateY, float scaleX, float scaleY, float rotation) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    // translateX is always 0; set mask bits select the default for that argument.
    public Pose(float translateY, float scaleX, float scaleY, float rotation, int mask) {
        // Mask bit 2 zeroes translateY, 4 sets scaleX to 1, 8 sets scaleY to 1 and 16 zeroes
        // rotation; bit 1 has no effect. Example: mask 17 on (-14, 0.94, 1.08, 0) gives Pose(0,
        // -14, 0.94, 1.08, 0).
        this(0.0F, (mask & 2) != 0 ? 0.0F : translateY, (mask & 4) != 0 ? 1.0F : scaleX, (mask & 8) != 0 ? 1.0F : scaleY,
                (mask & 0x10) != 0 ? 0.0F : rotation);
    }

    @Override
    public final String toString() {
        return "Pose(tx=" + translateX + ", ty=" + translateY + ", sx=" + scaleX + ", sy=" + scaleY + ", rot=" + rotation + ")";
    }

    @Override
    public final int hashCode() {
        // All five floats are folded in field order with multiplier 31, so reordering the fields
        // changes hash values.
        int h = Float.hashCode(translateX);
        h = h * 31 + Float.hashCode(translateY);
        h = h * 31 + Float.hashCode(scaleX);
        h = h * 31 + Float.hashCode(scaleY);
        h = h * 31 + Float.hashCode(rotation);
        return h;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pose)) {
            return false;
        }
        Pose p = (Pose) other;
        // Float.compare counts NaN as equal to itself and separates 0.0 from -0.0, the same way
        // Float.hashCode does, so equal poses hash equally.
        if (Float.compare(translateX, p.translateX) != 0) return false;
        if (Float.compare(translateY, p.translateY) != 0) return false;
        if (Float.compare(scaleX, p.scaleX) != 0) return false;
        if (Float.compare(scaleY, p.scaleY) != 0) return false;
        return Float.compare(rotation, p.rotation) == 0;
    }
}
