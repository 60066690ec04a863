/*
 * Value object whose identity is its nine colors. Two palettes with equal colors in every slot are
 * equal and hash alike, and toString lists each slot by name. The constructor keeps the references
 * it is given, without checks.
 */
package app.imagecolor;

import androidx.compose.ui.graphics.Color;

/**
 * Nine colors. Equality and hashing go field by field in declaration order, so a new
 * field must be added to equals, hashCode and toString together.
 */
public final class PhotoEditPalette {
    public final Color primary;
    public final Color secondary;
    public final Color disabled;
    public final Color accent;
    public final Color divider;
    public final Color swatchBorder;
    public final Color selectedFill;
    public final Color track;
    public final Color thumb;

    /**
     * Arguments map to fields strictly by position. Swapping two colors at a call site compiles
     * silently and changes only equality, hashing and output.
     */
    public PhotoEditPalette(Color primary, Color secondary, Color disabled, Color accent, Color divider, Color swatchBorder, Color selectedFill, Color track, Color thumb) {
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
     * Colors are compared with equals rather than plain ==; the first mismatch
     * returns false.
     */
    public final boolean equals(Object other) {
        // The same instance short-circuits before any color comparison.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without touching any field.
        if (!(other instanceof PhotoEditPalette)) {
            return false;
        }
        PhotoEditPalette that = (PhotoEditPalette) other;
        // Each comparison calls equals on this palette's own field, so a palette holding a null
        // color throws here rather than returning false.
        if (!this.primary.equals(that.primary)) {
            return false;
        }
        if (!this.secondary.equals(that.secondary)) {
            return false;
        }
        if (!this.disabled.equals(that.disabled)) {
            return false;
        }
        if (!this.accent.equals(that.accent)) {
            return false;
        }
        if (!this.divider.equals(that.divider)) {
            return false;
        }
        if (!this.swatchBorder.equals(that.swatchBorder)) {
            return false;
        }
        if (!this.selectedFill.equals(that.selectedFill)) {
            return false;
        }
        if (!this.track.equals(that.track)) {
            return false;
        }
        if (!this.thumb.equals(that.thumb)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step multiplies the running value by 31 before adding the next hash. primary ends
        // up weighted by 31 to the eighth power and thumb by 1. With all nine hashes equal to h,
        // the result is h times (31^8 + 31^7 + ... + 1), and overflow wraps in int arithmetic.
        int result = this.primary.hashCode() * 31;
        result = (result + this.secondary.hashCode()) * 31;
        result = (result + this.disabled.hashCode()) * 31;
        result = (result + this.accent.hashCode()) * 31;
        result = (result + this.divider.hashCode()) * 31;
        result = (result + this.swatchBorder.hashCode()) * 31;
        result = (result + this.selectedFill.hashCode()) * 31;
        result = (result + this.track.hashCode()) * 31;
        // thumb is added without a final multiply, which closes the chain. Like equals, this
        // throws on a null color.
        return this.thumb.hashCode() + result;
    }

    /**
     * Yields PhotoEditPalette(primary=..., secondary=..., ..., thumb=...) with each color
     * formatted by String.valueOf. The literal separators carry the field names, so renaming
     * a field means editing them too.
     */
    public final String toString() {
        // String.valueOf turns a null color into the text null, so toString, unlike equals and
        // hashCode, tolerates null fields.
        String primaryText = String.valueOf(this.primary);
        String secondaryText = String.valueOf(this.secondary);
        String disabledText = String.valueOf(this.disabled);
        String accentText = String.valueOf(this.accent);
        String dividerText = String.valueOf(this.divider);
        String swatchBorderText = String.valueOf(this.swatchBorder);
        String selectedFillText = String.valueOf(this.selectedFill);
        String trackText = String.valueOf(this.track);
        String thumbText = String.valueOf(this.thumb);
        StringBuilder builder = new StringBuilder("PhotoEditPalette(primary=").append(primaryText).append(", secondary=").append(secondaryText).append(", disabled=");
        builder.append(disabledText).append(", accent=").append(accentText).append(", divider=");
        builder.append(dividerText).append(", swatchBorder=").append(swatchBorderText).append(", selectedFill=");
        builder.append(selectedFillText).append(", track=").append(trackText).append(", thumb=");
        return builder.append(thumbText).append(")").toString();
    }
}
