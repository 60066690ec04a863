package app.imagecolor;

import app.coroutine.CommonUtils;
import app.ui.color.ColorValue;
import app.ui.measure.ColumnMeasure;

/**
 * Nine packed color values. Equality and hashing go field by field in declaration order, so a new
 * field must be added to equals, hashCode and toString together.
 */
public final class PhotoEditPalette {
    public final long primary;
    public final long secondary;
    public final long disabled;
    public final long accent;
    public final long divider;
    public final long swatchBorder;
    public final long selectedFill;
    public final long track;
    public final long thumb;

    public PhotoEditPalette(long primary, long secondary, long disabled, long accent, long divider, long swatchBorder, long selectedFill, long track, long thumb) {
        this.primary = primary;
        this.secondary = secondary;
        this.disabled = disabled;
        this.accent = accent;
        this.divider = divider;
        this.swatchBorder = swatchBorder;
        this.selectedFill = selectedFill;
        this.track = track;
        this.thumb = thumb;
    }

    /**
     * Colors are compared with ColorValue.sameValue rather than plain ==; the first mismatch
     * returns false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhotoEditPalette)) {
            return false;
        }
        PhotoEditPalette that = (PhotoEditPalette) other;
        if (!ColorValue.sameValue(this.primary, that.primary)) {
            return false;
        }
        if (!ColorValue.sameValue(this.secondary, that.secondary)) {
            return false;
        }
        if (!ColorValue.sameValue(this.disabled, that.disabled)) {
            return false;
        }
        if (!ColorValue.sameValue(this.accent, that.accent)) {
            return false;
        }
        if (!ColorValue.sameValue(this.divider, that.divider)) {
            return false;
        }
        if (!ColorValue.sameValue(this.swatchBorder, that.swatchBorder)) {
            return false;
        }
        if (!ColorValue.sameValue(this.selectedFill, that.selectedFill)) {
            return false;
        }
        if (!ColorValue.sameValue(this.track, that.track)) {
            return false;
        }
        if (!ColorValue.sameValue(this.thumb, that.thumb)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int seed = ColorValue.HASH_SEED;
        // Each field folds into the running result with multiplier 31. Primary starts it and thumb
        // is added last without a further multiply, so reordering fields changes every hash.
        int result = Long.hashCode(this.primary) * 31;
        result = ColumnMeasure.mixHash(this.secondary, result, 31);
        result = ColumnMeasure.mixHash(this.disabled, result, 31);
        result = ColumnMeasure.mixHash(this.accent, result, 31);
        result = ColumnMeasure.mixHash(this.divider, result, 31);
        result = ColumnMeasure.mixHash(this.swatchBorder, result, 31);
        result = ColumnMeasure.mixHash(this.selectedFill, result, 31);
        result = ColumnMeasure.mixHash(this.track, result, 31);
        return Long.hashCode(this.thumb) + result;
    }

    /**
     * Yields PhotoEditPalette(primary=..., secondary=..., ..., thumb=...) with each color
     * formatted by ColorValue.describe. The literal separators carry the field names, so renaming
     * a field means editing them too.
     */
    public final String toString() {
        String primaryText = ColorValue.describe(this.primary);
        String secondaryText = ColorValue.describe(this.secondary);
        String disabledText = ColorValue.describe(this.disabled);
        String accentText = ColorValue.describe(this.accent);
        String dividerText = ColorValue.describe(this.divider);
        String swatchBorderText = ColorValue.describe(this.swatchBorder);
        String selectedFillText = ColorValue.describe(this.selectedFill);
        String trackText = ColorValue.describe(this.track);
        String thumbText = ColorValue.describe(this.thumb);
        StringBuilder builder = CommonUtils.newBuilderFiveStrings("PhotoEditPalette(primary=", primaryText, ", secondary=", secondaryText, ", disabled=");
        ColumnMeasure.appendFourStrings(builder, disabledText, ", accent=", accentText, ", divider=");
        ColumnMeasure.appendFourStrings(builder, dividerText, ", swatchBorder=", swatchBorderText, ", selectedFill=");
        ColumnMeasure.appendFourStrings(builder, selectedFillText, ", track=", trackText, ", thumb=");
        return CommonUtils.appendTwoStrings(builder, thumbText, ")");
    }
}
