/*
 * Immutable value holding a print block's height and two layout flags, keep-with-next and
 * starts-group, as returned by PrintBlock.getMetrics. Equality compares all three fields, using
 * Float.compare for the height.
 */
package com.valvito.app.feature.print;

import measure.ColumnMeasure;

public final class AtomMetrics {
    public final float height;
    public final boolean keepWithNext;
    public final boolean startsGroup;

    public AtomMetrics(float height, boolean keepWithNext, boolean startsGroup) {
        super();
        this.height = height;
        this.keepWithNext = keepWithNext;
        this.startsGroup = startsGroup;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof AtomMetrics)) {
            return false;
        }
        if(Float.compare(this.height, ((AtomMetrics)other).height) != 0) {
            return false;
        }
        if(this.keepWithNext != ((AtomMetrics)other).keepWithNext) {
            return false;
        }
        return this.startsGroup == ((AtomMetrics)other).startsGroup;
    }

    @Override
    public final int hashCode() {
        // The hash folds in a constant false between keepWithNext and startsGroup, and toString
        // prints breakBefore=false in the same place, so both follow a four-field layout while
        // only three fields are stored.
        return Boolean.hashCode(this.startsGroup) + ColumnMeasure.hashBoolean(ColumnMeasure.hashBoolean(Float.hashCode(this.height) * 0x1F, 0x1F, this.keepWithNext), 0x1F, false);
    }

    @Override
    public final String toString() {
        return "AtomMetrics(height=" + this.height + ", keepWithNext=" + this.keepWithNext + ", breakBefore=false, startsGroup=" + this.startsGroup + ")";
    }
}
