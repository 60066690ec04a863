/*
 * Value holder for two packed color longs, paper and deep, with equality, hashing and a readable
 * string form.
 */
package app.gift;

import app.ui.color.ColorValue;
import app.ui.layout.ColumnMeasure;

public final class ToneColors {
    public final long paper;
    public final long deep;

    public ToneColors(long j, long j2) {
        this.paper = j;
        this.deep = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToneColors)) {
            return false;
        }
        ToneColors toneColors = (ToneColors) obj;
        // Colors are compared through ColorValue.equalsValue, paper first. If paper differs, the
        // method returns false without checking deep.
        if (!ColorValue.equalsValue(this.paper, toneColors.paper)) {
            return false;
        } else if (!ColorValue.equalsValue(this.deep, toneColors.deep)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int i = ColorValue.seed;
        // The hash is 31 times the hash of paper plus the hash of deep, so swapping the two colors
        // usually changes it.
        return Long.hashCode(this.deep) + (Long.hashCode(this.paper) * 31);
    }

    @Override
    public final String toString() {
        long j = this.paper;
        String format = ColorValue.format(j);
        long j2 = this.deep;
        // The result has the form Tone(paper=..., deep=...), with each color rendered by
        // ColorValue.format.
        return ColumnMeasure.concat("Tone(paper=", format, ", deep=", ColorValue.format(j2), ")");
    }
}
