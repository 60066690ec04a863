/*
 * Holds one theme palette as 32 color longs plus a dark flag, and fills many read-only alias
 * fields from them. The constructor stores the base colors first. It then copies each base value
 * into its alias group with chained assignments, so every alias is fixed at construction and
 * equals its source. equals, hashCode and toString read only the 32 base colors and isDark. The
 * aliases need no separate handling there, because each one is a copy of a base field or of the
 * static Color.c or Color.b.
 */
package app.ui2;

import androidx.compose.ui.graphics.Color;

/**
 * Theme color set. Every color is stored as a packed color value; {@code isDark} marks the dark variant.
 */
public final class BrandColors {
    /**
     * Each color is a packed long, passed through Color.c in equals and Color.i in toString. Fields
     * are declared in the same order as the constructor parameters.
     */
    public final long brand;
    /**
     * No alias field in this class copies brandHover, brandDeep, energyDeep, amber, amberLight,
     * bgWarm, cardBorder, hairline, prefixText, filledBg, errorBorder or cardShadow. Each of these
     * is reachable only by its own name, yet all of them still take part in equals, hashCode and
     * toString.
     */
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
     * isDark is stored as given and plays no part in choosing any alias value; the aliases depend
     * only on the color arguments and the static Color fields. It matters only in equals, hashCode
     * and toString.
     */
    public final boolean isDark;

    /**
     * The names the screens read the palette by: each holds the palette color it is assigned from in the
     * constructor (white and black for the content drawn on brand fills and for scrims).
     */
    public final long textPrimary, primaryText, textColor, text, bodyText, textStrong, titleText, title,
            textNormal, numberText, currentText, onSurface, onBackground, content, contentColor, textBody,
            fieldText, strong, cellText, inverseSurface;
    /**
     * All eighteen names in this group copy subtitle.
     */
    public final long textSecondary, secondaryText, subtext, textSec, secondaryTextColor, mutedText,
            mutedTextColor, onSurfaceVariant, labelColor, iconSecondary, iconTint, controlTint, inkMuted,
            secondary, secondaryColor, weight, chipText, soft;
    /**
     * All fourteen names in this group copy note.
     */
    public final long textTertiary, textMuted, textHint, hint, hintText, hintColor, hintTextColor, mutedColor,
            noteColor, disabled, disabledColor, disabledContent, iconMuted, symbolColor;
    /**
     * All thirteen names in this group copy brand.
     */
    public final long primary, primaryColor, brandColor, accentColor, accentStrong, highlight, selectedTint,
            selectedBorder, chipSelected, cellFilled, emphasis, emphasisColor, darkColor;
    /**
     * accent through actionColor copy brandText, not brand, so they can differ from primary and
     * its group.
     */
    public final long accent, accentText, textLink, selectedText, onAccentContainer, onPrimaryContainer, actionColor;
    /**
     * These six names copy brandTint.
     */
    public final long primarySoft, primaryContainer, accentContainer, selectedBackground, highlightBackground, lightColor;
    /**
     * inversePrimary is the only alias taken from brandLight.
     */
    public final long inversePrimary;
    /**
     * warning, warningColor, pending and warningBorder all copy energy; warningContainer on the
     * next line copies energyTint instead.
     */
    public final long warning, warningColor, pending, warningBorder;
    public final long warningContainer;
    /**
     * info copies study, and positive and green on the next line copy success.
     */
    public final long info;
    public final long positive, green;
    /**
     * The error group copies errorText; errorBorder feeds no alias.
     */
    public final long error, errorColor, danger, dangerColor, negative;
    /**
     * Both container names copy errorBg.
     */
    public final long dangerContainer, errorContainer;
    /**
     * These four names copy bg; bgWarm is not used for any of them.
     */
    public final long background, surfaceBackground, heroBackground, fadeColor;
    /**
     * These five names copy surface, including inverseOnSurface.
     */
    public final long card, cardBackground, surfaceColor, panelBackground, inverseOnSurface;
    /**
     * The sheet, dialog and floating backgrounds copy surfaceElevated.
     */
    public final long sheetBackground, dialogBackground, floatingBackground;
    /**
     * The six sunken names, cellEmpty included, copy surfaceSunken.
     */
    public final long surfaceVariant, surfaceMuted, controlBackground, fieldBackground, inputBackground,
            cellEmpty;
    /**
     * chip and chipBackground copy prefixBg, not prefixText.
     */
    public final long chip, chipBackground;
    /**
     * All fourteen line and outline names copy borderLight; cardBorder and hairline are not used
     * here.
     */
    public final long divider, dividerColor, separator, ruleLine, gridLineColor, outline, outlineVariant,
            border, inputBorder, chipBorder, placeholder, skeletonColor, progressTrack, halfWeight;
    /**
     * muted and neutral copy neutralAccent.
     */
    public final long muted, neutral;
    /**
     * These five take the static Color.c rather than a constructor argument, so no palette passed
     * in changes them.
     */
    public final long onAccent, onPrimary, contrastText, heroButtonContent, buttonLabel;
    /**
     * scrim and overlay take the static Color.b, likewise independent of every constructor
     * argument.
     */
    public final long scrim, overlay;

    /**
     * Takes the 32 colors and isDark by position, in the same order as the field declarations.
     * Every color parameter is a long, so two swapped arguments still compile and show up only as
     * wrong colors at runtime.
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
        // Chained assignment runs right to left: ink is written to inverseSurface first, and that
        // same value flows leftward to textPrimary. Every name in the chain therefore holds ink
        // exactly. To give one alias its own value, it has to be removed from the chain and
        // assigned separately.
        textPrimary = primaryText = textColor = text = bodyText = textStrong = titleText = title = textNormal =
                numberText = currentText = onSurface = onBackground = content = contentColor = textBody =
                fieldText = strong = cellText = inverseSurface = ink;
        textSecondary = secondaryText = subtext = textSec = secondaryTextColor = mutedText = mutedTextColor =
                onSurfaceVariant = labelColor = iconSecondary = iconTint = controlTint = inkMuted = secondary =
                secondaryColor = weight = chipText = soft = subtitle;
        textTertiary = textMuted = textHint = hint = hintText = hintColor = hintTextColor = mutedColor =
                noteColor = disabled = disabledColor = disabledContent = iconMuted = symbolColor = note;
        primary = primaryColor = brandColor = accentColor = accentStrong = highlight = selectedTint =
                selectedBorder = chipSelected = cellFilled = emphasis = emphasisColor = darkColor = brand;
        accent = accentText = textLink = selectedText = onAccentContainer = onPrimaryContainer = actionColor = brandText;
        primarySoft = primaryContainer = accentContainer = selectedBackground = highlightBackground = lightColor =
                brandTint;
        inversePrimary = brandLight;
        warning = warningColor = pending = warningBorder = energy;
        warningContainer = energyTint;
        info = study;
        positive = green = success;
        // Because this chain reads errorText, while inputBorder and chipBorder below follow
        // borderLight, an errorBorder argument never changes any alias.
        error = errorColor = danger = dangerColor = negative = errorText;
        dangerContainer = errorContainer = errorBg;
        background = surfaceBackground = heroBackground = fadeColor = bg;
        card = cardBackground = surfaceColor = panelBackground = inverseOnSurface = surface;
        sheetBackground = dialogBackground = floatingBackground = surfaceElevated;
        surfaceVariant = surfaceMuted = controlBackground = fieldBackground = inputBackground = cellEmpty =
                surfaceSunken;
        chip = chipBackground = prefixBg;
        // border, inputBorder and chipBorder come from borderLight, so changing cardBorder or
        // hairline leaves every outline alias unchanged.
        divider = dividerColor = separator = ruleLine = gridLineColor = outline = outlineVariant = border =
                inputBorder = chipBorder = placeholder = skeletonColor = progressTrack = halfWeight =
                borderLight;
        muted = neutral = neutralAccent;
        // The values drawn on brand fills are the same in light and dark palettes, since isDark is
        // never consulted here.
        onAccent = onPrimary = contrastText = heroButtonContent = buttonLabel = Color.c;
        scrim = overlay = Color.b;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check returns before any color work. The instanceof test below also returns
        // false for null, so equals(null) needs no separate check.
        if (this == other) return true;
        if (!(other instanceof BrandColors)) return false;
        BrandColors that = (BrandColors) other;
        // Colors are compared through Color.c rather than with ==, in declaration order. The first
        // mismatch returns false.
        if (!Color.c(this.brand, that.brand)) return false;
        if (!Color.c(this.brandHover, that.brandHover)) return false;
        if (!Color.c(this.brandDeep, that.brandDeep)) return false;
        if (!Color.c(this.brandLight, that.brandLight)) return false;
        if (!Color.c(this.brandTint, that.brandTint)) return false;
        if (!Color.c(this.brandText, that.brandText)) return false;
        if (!Color.c(this.energy, that.energy)) return false;
        if (!Color.c(this.energyDeep, that.energyDeep)) return false;
        if (!Color.c(this.energyTint, that.energyTint)) return false;
        if (!Color.c(this.amber, that.amber)) return false;
        if (!Color.c(this.amberLight, that.amberLight)) return false;
        if (!Color.c(this.study, that.study)) return false;
        if (!Color.c(this.success, that.success)) return false;
        if (!Color.c(this.bg, that.bg)) return false;
        if (!Color.c(this.bgWarm, that.bgWarm)) return false;
        if (!Color.c(this.surface, that.surface)) return false;
        if (!Color.c(this.surfaceElevated, that.surfaceElevated)) return false;
        if (!Color.c(this.surfaceSunken, that.surfaceSunken)) return false;
        if (!Color.c(this.borderLight, that.borderLight)) return false;
        if (!Color.c(this.cardBorder, that.cardBorder)) return false;
        if (!Color.c(this.hairline, that.hairline)) return false;
        if (!Color.c(this.ink, that.ink)) return false;
        if (!Color.c(this.subtitle, that.subtitle)) return false;
        if (!Color.c(this.prefixText, that.prefixText)) return false;
        if (!Color.c(this.prefixBg, that.prefixBg)) return false;
        if (!Color.c(this.neutralAccent, that.neutralAccent)) return false;
        if (!Color.c(this.filledBg, that.filledBg)) return false;
        if (!Color.c(this.note, that.note)) return false;
        if (!Color.c(this.errorText, that.errorText)) return false;
        if (!Color.c(this.errorBg, that.errorBg)) return false;
        if (!Color.c(this.errorBorder, that.errorBorder)) return false;
        if (!Color.c(this.cardShadow, that.cardShadow)) return false;
        // isDark is compared last, so two palettes whose 32 colors all match but whose isDark
        // differs are still unequal.
        if (this.isDark != that.isDark) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int unused = Color.h;
        // The hash starts from brand's hash and folds in the other 31 colors and then isDark, in
        // the same order as equals. Each step is result = 31 * result + next hash, and int
        // overflow wraps silently. For example, brand hashing to 5 and brandHover to 7 gives 31 *
        // 5 + 7 = 162 after the first step.
        int result = Long.hashCode(brand);
        result = 31 * result + Long.hashCode(brandHover); result = 31 * result + Long.hashCode(brandDeep); result = 31 * result + Long.hashCode(brandLight); result = 31 * result + Long.hashCode(brandTint); result = 31 * result + Long.hashCode(brandText); result = 31 * result + Long.hashCode(energy); result = 31 * result + Long.hashCode(energyDeep); result = 31 * result + Long.hashCode(energyTint); result = 31 * result + Long.hashCode(amber); result = 31 * result + Long.hashCode(amberLight); result = 31 * result + Long.hashCode(study); result = 31 * result + Long.hashCode(success); result = 31 * result + Long.hashCode(bg); result = 31 * result + Long.hashCode(bgWarm); result = 31 * result + Long.hashCode(surface); result = 31 * result + Long.hashCode(surfaceElevated); result = 31 * result + Long.hashCode(surfaceSunken); result = 31 * result + Long.hashCode(borderLight); result = 31 * result + Long.hashCode(cardBorder); result = 31 * result + Long.hashCode(hairline); result = 31 * result + Long.hashCode(ink); result = 31 * result + Long.hashCode(subtitle); result = 31 * result + Long.hashCode(prefixText); result = 31 * result + Long.hashCode(prefixBg); result = 31 * result + Long.hashCode(neutralAccent); result = 31 * result + Long.hashCode(filledBg); result = 31 * result + Long.hashCode(note); result = 31 * result + Long.hashCode(errorText); result = 31 * result + Long.hashCode(errorBg); result = 31 * result + Long.hashCode(errorBorder); result = 31 * result + Long.hashCode(cardShadow); result = 31 * result + Boolean.hashCode(isDark); return result;
    }

    /**
     * Only the 32 base colors and isDark are printed, in constructor order, so no alias name ever
     * appears in the text.
     */
    @Override
    public final String toString() {
        // Each color is rendered through Color.i, so the text is not the raw long. isDark is printed
        // as true or false.
        return "BrandColors(brand=" + Color.i(brand) + ", brandHover=" + Color.i(brandHover) + ", brandDeep=" + Color.i(brandDeep) + ", brandLight=" + Color.i(brandLight) + ", brandTint=" + Color.i(brandTint) + ", brandText=" + Color.i(brandText) + ", energy=" + Color.i(energy) + ", energyDeep=" + Color.i(energyDeep) + ", energyTint=" + Color.i(energyTint) + ", amber=" + Color.i(amber) + ", amberLight=" + Color.i(amberLight) + ", study=" + Color.i(study) + ", success=" + Color.i(success) + ", bg=" + Color.i(bg) + ", bgWarm=" + Color.i(bgWarm) + ", surface=" + Color.i(surface) + ", surfaceElevated=" + Color.i(surfaceElevated) + ", surfaceSunken=" + Color.i(surfaceSunken) + ", borderLight=" + Color.i(borderLight) + ", cardBorder=" + Color.i(cardBorder) + ", hairline=" + Color.i(hairline) + ", ink=" + Color.i(ink) + ", subtitle=" + Color.i(subtitle) + ", prefixText=" + Color.i(prefixText) + ", prefixBg=" + Color.i(prefixBg) + ", neutralAccent=" + Color.i(neutralAccent) + ", filledBg=" + Color.i(filledBg) + ", note=" + Color.i(note) + ", errorText=" + Color.i(errorText) + ", errorBg=" + Color.i(errorBg) + ", errorBorder=" + Color.i(errorBorder) + ", cardShadow=" + Color.i(cardShadow) + ", isDark=" + this.isDark + ")";
    }
}
