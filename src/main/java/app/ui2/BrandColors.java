package app.ui2;

import z1.s_2;

/**
 * Theme color set. Every color is stored as a packed color value; {@code isDark} marks the dark variant.
 */
public final class BrandColors {
    /**
     * Each color is a packed long, passed through s_2.c in equals and s_2.i in toString. Fields
     * are declared in the same order as the constructor parameters.
     */
    public final long brand;
    public final long brandHover;
    public final long brandDeep;
    public final long brandLight;
    public final long brandTint;
    public final long brandText;
    public final long energy;
    public final long energyDeep;
    public final long energyTint;

    public final long amber;
    public final long amberLight;
    public final long study;
    public final long success;

    public final long bg;
    public final long bgWarm;

    public final long surface;
    public final long surfaceElevated;
    public final long surfaceSunken;
    public final long borderLight;
    public final long cardBorder;
    public final long hairline;

    public final long ink;
    public final long subtitle;

    public final long prefixText;
    public final long prefixBg;
    public final long neutralAccent;
    public final long filledBg;
    public final long note;
    public final long errorText;
    public final long errorBg;
    public final long errorBorder;
    public final long cardShadow;

    /**
     * isDark takes part in equals and hashCode. A light set and a dark set with identical colors
     * are therefore not equal.
     */
    public final boolean isDark;

    /**
     * All 32 colors are positional longs. Swapping two arguments still compiles and silently swaps
     * the colors. A new field must be added here and also to equals, hashCode and toString.
     */
    public BrandColors(long brand, long brandHover, long brandDeep, long brandLight, long brandTint, long brandText, long energy, long energyDeep, long energyTint, long amber, long amberLight, long study, long success, long bg, long bgWarm, long surface, long surfaceElevated, long surfaceSunken, long borderLight, long cardBorder, long hairline, long ink, long subtitle, long prefixText, long prefixBg, long neutralAccent, long filledBg, long note, long errorText, long errorBg, long errorBorder, long cardShadow, boolean isDark) {
        this.brand = brand;
        this.brandHover = brandHover;
        this.brandDeep = brandDeep;
        this.brandLight = brandLight;
        this.brandTint = brandTint;
        this.brandText = brandText;
        this.energy = energy;
        this.energyDeep = energyDeep;
        this.energyTint = energyTint;
        this.amber = amber;
        this.amberLight = amberLight;
        this.study = study;
        this.success = success;
        this.bg = bg;
        this.bgWarm = bgWarm;
        this.surface = surface;
        this.surfaceElevated = surfaceElevated;
        this.surfaceSunken = surfaceSunken;
        this.borderLight = borderLight;
        this.cardBorder = cardBorder;
        this.hairline = hairline;
        this.ink = ink;
        this.subtitle = subtitle;
        this.prefixText = prefixText;
        this.prefixBg = prefixBg;
        this.neutralAccent = neutralAccent;
        this.filledBg = filledBg;
        this.note = note;
        this.errorText = errorText;
        this.errorBg = errorBg;
        this.errorBorder = errorBorder;
        this.cardShadow = cardShadow;
        this.isDark = isDark;
    }

    @Override
    public final boolean equals(Object other) {
        // The instanceof check also returns false for null.
        if (this == other) return true;
        if (!(other instanceof BrandColors)) return false;
        BrandColors that = (BrandColors) other;
        // Colors are compared through s_2.c rather than with ==, in declaration order. The first
        // mismatch returns false.
        if (!s_2.c(this.brand, that.brand)) return false;
        if (!s_2.c(this.brandHover, that.brandHover)) return false;
        if (!s_2.c(this.brandDeep, that.brandDeep)) return false;
        if (!s_2.c(this.brandLight, that.brandLight)) return false;
        if (!s_2.c(this.brandTint, that.brandTint)) return false;
        if (!s_2.c(this.brandText, that.brandText)) return false;
        if (!s_2.c(this.energy, that.energy)) return false;
        if (!s_2.c(this.energyDeep, that.energyDeep)) return false;
        if (!s_2.c(this.energyTint, that.energyTint)) return false;
        if (!s_2.c(this.amber, that.amber)) return false;
        if (!s_2.c(this.amberLight, that.amberLight)) return false;
        if (!s_2.c(this.study, that.study)) return false;
        if (!s_2.c(this.success, that.success)) return false;
        if (!s_2.c(this.bg, that.bg)) return false;
        if (!s_2.c(this.bgWarm, that.bgWarm)) return false;
        if (!s_2.c(this.surface, that.surface)) return false;
        if (!s_2.c(this.surfaceElevated, that.surfaceElevated)) return false;
        if (!s_2.c(this.surfaceSunken, that.surfaceSunken)) return false;
        if (!s_2.c(this.borderLight, that.borderLight)) return false;
        if (!s_2.c(this.cardBorder, that.cardBorder)) return false;
        if (!s_2.c(this.hairline, that.hairline)) return false;
        if (!s_2.c(this.ink, that.ink)) return false;
        if (!s_2.c(this.subtitle, that.subtitle)) return false;
        if (!s_2.c(this.prefixText, that.prefixText)) return false;
        if (!s_2.c(this.prefixBg, that.prefixBg)) return false;
        if (!s_2.c(this.neutralAccent, that.neutralAccent)) return false;
        if (!s_2.c(this.filledBg, that.filledBg)) return false;
        if (!s_2.c(this.note, that.note)) return false;
        if (!s_2.c(this.errorText, that.errorText)) return false;
        if (!s_2.c(this.errorBg, that.errorBg)) return false;
        if (!s_2.c(this.errorBorder, that.errorBorder)) return false;
        if (!s_2.c(this.cardShadow, that.cardShadow)) return false;
        // isDark is the only field compared with plain !=, because it is a boolean.
        if (this.isDark != that.isDark) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int unused = s_2.h;
        // The hash starts from brand and folds in every later field in declaration order with
        // factor 31. With only two fields a and b, the result would be 31 * hash(a) + hash(b).
        // Reordering the fields changes every hash value.
        int result = Long.hashCode(brand);
        result = 31 * result + Long.hashCode(brandHover); result = 31 * result + Long.hashCode(brandDeep); result = 31 * result + Long.hashCode(brandLight); result = 31 * result + Long.hashCode(brandTint); result = 31 * result + Long.hashCode(brandText); result = 31 * result + Long.hashCode(energy); result = 31 * result + Long.hashCode(energyDeep); result = 31 * result + Long.hashCode(energyTint); result = 31 * result + Long.hashCode(amber); result = 31 * result + Long.hashCode(amberLight); result = 31 * result + Long.hashCode(study); result = 31 * result + Long.hashCode(success); result = 31 * result + Long.hashCode(bg); result = 31 * result + Long.hashCode(bgWarm); result = 31 * result + Long.hashCode(surface); result = 31 * result + Long.hashCode(surfaceElevated); result = 31 * result + Long.hashCode(surfaceSunken); result = 31 * result + Long.hashCode(borderLight); result = 31 * result + Long.hashCode(cardBorder); result = 31 * result + Long.hashCode(hairline); result = 31 * result + Long.hashCode(ink); result = 31 * result + Long.hashCode(subtitle); result = 31 * result + Long.hashCode(prefixText); result = 31 * result + Long.hashCode(prefixBg); result = 31 * result + Long.hashCode(neutralAccent); result = 31 * result + Long.hashCode(filledBg); result = 31 * result + Long.hashCode(note); result = 31 * result + Long.hashCode(errorText); result = 31 * result + Long.hashCode(errorBg); result = 31 * result + Long.hashCode(errorBorder); result = 31 * result + Long.hashCode(cardShadow); result = 31 * result + Boolean.hashCode(isDark); return result;
    }

    @Override
    public final String toString() {
        // Each color is rendered through s_2.i, so the text is not the raw long. isDark is printed
        // as true or false.
        return "BrandColors(brand=" + s_2.i(brand) + ", brandHover=" + s_2.i(brandHover) + ", brandDeep=" + s_2.i(brandDeep) + ", brandLight=" + s_2.i(brandLight) + ", brandTint=" + s_2.i(brandTint) + ", brandText=" + s_2.i(brandText) + ", energy=" + s_2.i(energy) + ", energyDeep=" + s_2.i(energyDeep) + ", energyTint=" + s_2.i(energyTint) + ", amber=" + s_2.i(amber) + ", amberLight=" + s_2.i(amberLight) + ", study=" + s_2.i(study) + ", success=" + s_2.i(success) + ", bg=" + s_2.i(bg) + ", bgWarm=" + s_2.i(bgWarm) + ", surface=" + s_2.i(surface) + ", surfaceElevated=" + s_2.i(surfaceElevated) + ", surfaceSunken=" + s_2.i(surfaceSunken) + ", borderLight=" + s_2.i(borderLight) + ", cardBorder=" + s_2.i(cardBorder) + ", hairline=" + s_2.i(hairline) + ", ink=" + s_2.i(ink) + ", subtitle=" + s_2.i(subtitle) + ", prefixText=" + s_2.i(prefixText) + ", prefixBg=" + s_2.i(prefixBg) + ", neutralAccent=" + s_2.i(neutralAccent) + ", filledBg=" + s_2.i(filledBg) + ", note=" + s_2.i(note) + ", errorText=" + s_2.i(errorText) + ", errorBg=" + s_2.i(errorBg) + ", errorBorder=" + s_2.i(errorBorder) + ", cardShadow=" + s_2.i(cardShadow) + ", isDark=" + this.isDark + ")";
    }
}
