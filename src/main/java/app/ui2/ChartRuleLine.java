/*
 * Immutable value that pairs a y position with a packed color, with value-based equality and a
 * readable string form.
 */
package app.ui2;

import androidx.compose.ui.graphics.Color;

public final class ChartRuleLine {
    private final float y;
    private final long color;

    public ChartRuleLine(float y, long color) {
        this.y     = y;
        this.color = color;
    }

    /** The value the line marks, as the chart's markers read it. */
    public float getValue() {
        return y;
    }

    public long getColor() {
        return color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChartRuleLine)) {
            return false;
        }
        var rhs = (ChartRuleLine) other;
        // Float.compare treats two NaN values as equal and 0.0f and -0.0f as different, unlike ==.
        return Float.compare(this.y, rhs.y) == 0
                && new Color(this.color).equals(new Color(rhs.color));
    }

    @Override
    public int hashCode() {
        // Float.hashCode uses the same bit pattern that Float.compare relies on, so lines that
        // compare equal on y also hash alike on y.
        int result = Float.hashCode(y) * 31;
        // combines the color's hash into the running result
        return (result + Long.hashCode(color)) * 31;
    }

    @Override
    public String toString() {
        String colorHex = new Color(color).toString();

        // The label part is always printed as null, since no label is stored.
        return "ChartRuleLine("
                + "y=" + y
                + ", "
                + "color=" + colorHex
                + ", label="
                + null
                + ")";
    }
}
