/*
 * Immutable record of one atom's placement: its index, a page number, a y position and two slice
 * values. equals checks all five fields, comparing floats with Float.compare, so NaN equals NaN
 * and 0.0 differs from -0.0. hashCode chains the same five fields with the factor 0x1F, in the
 * order atomIndex, page, y, sliceTop, sliceHeight.
 */
package com.valvito.app.feature.print;

import format.StringFormat;
import measure.ColumnMeasure;

public final class AtomPlacement {
    public final int atomIndex;
    public final int page;
    public final float sliceHeight;
    public final float sliceTop;
    public final float y;

    public AtomPlacement(int atomIndex, int page, float y, float sliceTop, float sliceHeight) {
        super();
        this.atomIndex = atomIndex;
        this.page = page;
        this.y = y;
        this.sliceTop = sliceTop;
        this.sliceHeight = sliceHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof AtomPlacement)) {
            return false;
        }
        if(this.atomIndex != ((AtomPlacement)other).atomIndex) {
            return false;
        }
        if(this.page != ((AtomPlacement)other).page) {
            return false;
        }
        if(Float.compare(this.y, ((AtomPlacement)other).y) != 0) {
            return false;
        }
        if(Float.compare(this.sliceTop, ((AtomPlacement)other).sliceTop) != 0) {
            return false;
        }
        return Float.compare(this.sliceHeight, ((AtomPlacement)other).sliceHeight) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from atomIndex times 31, folds page, y and sliceTop in turn through the helpers,
        // and adds sliceHeight's hash last; any change to this order changes the hash values.
        return Float.hashCode(this.sliceHeight) + ColumnMeasure.hashFloat(this.sliceTop, ColumnMeasure.hashFloat(this.y, StringFormat.hashInt(this.page, Integer.hashCode(this.atomIndex) * 0x1F, 0x1F), 0x1F), 0x1F);
    }

    @Override
    public final String toString() {
        return "AtomPlacement(atomIndex=" + this.atomIndex + ", page=" + this.page + ", y=" + this.y + ", sliceTop=" + this.sliceTop + ", sliceHeight=" + this.sliceHeight + ")";
    }
}
