/*
 * Maps each text-weight name the screens use onto a Compose FontWeight constant, so the many
 * aliases resolve to a few shared values. Each alias is a @JvmField copied from a field above it
 * during object initialization, which runs in declaration order. A base field must therefore be
 * declared before any alias that reads it.
 */
package app.ui2

import androidx.compose.ui.text.font.FontWeight

/**
 * The app's five text weights (SpecDefaults holds them as defaultSpec .. errorSpec), under the names the
 * screens use: regular 400, medium 500, semi-bold 600, bold 700 and the emphasis weight 800.
 */
object FontWeights {
    /**
     * Regular is FontWeight.Normal, weight 400, and is the source for every regular-weight alias
     * below.
     */
    @JvmField val Regular = FontWeight.Normal
    @JvmField val Normal = Regular
    @JvmField val Medium = FontWeight.Medium
    @JvmField val SemiBold = FontWeight.SemiBold
    @JvmField val Bold = FontWeight.Bold
    @JvmField val Strong = Bold
    @JvmField val Emphasis = FontWeight.ExtraBold
    /**
     * Light is weight 300.
     */
    @JvmField val Light = FontWeight.Light

    /**
     * The state-named fields rise one weight per step, from DEFAULT at 400 through FOCUSED,
     * PRESSED and DISABLED to ERROR at 800.
     */
    @JvmField val DEFAULT = Regular
    @JvmField val FOCUSED = Medium
    @JvmField val PRESSED = SemiBold
    @JvmField val DISABLED = Bold
    @JvmField val ERROR = Emphasis

    @JvmField val regular = Regular
    @JvmField val REGULAR = Regular
    @JvmField val normal = Regular
    @JvmField val Body = Regular
    @JvmField val textWeight = Regular
    @JvmField val hintWeight = Regular
    @JvmField val defaultTextColor = Regular
    @JvmField val onSurface = Regular
    @JvmField val light = Light
    @JvmField val medium = Medium
    @JvmField val Label = Medium
    @JvmField val label = Medium
    @JvmField val labelWeight = Medium
    @JvmField val labelSpec = Medium
    @JvmField val actionWeight = Medium
    @JvmField val buttonWeight = Medium
    @JvmField val semiBold = SemiBold
    @JvmField val title = SemiBold
    @JvmField val titleWeight = SemiBold
    @JvmField val titleSpec = SemiBold
    /**
     * Lowercase strong is SemiBold (600), while Strong above is Bold (700), so the case of the
     * name changes the weight.
     */
    @JvmField val strong = SemiBold
    @JvmField val heading = SemiBold
    @JvmField val bold = Bold
    @JvmField val Display = Bold
    @JvmField val badgeWeight = Bold
    @JvmField val emphasis = Emphasis
    @JvmField val EMPHASIS = Emphasis
    @JvmField val emphasized = Emphasis
}

/**
 * These typealiases only rename FontWeights and create no new object.
 */
typealias AppFontWeights = FontWeights
typealias AppWeights = FontWeights
typealias TextWeight = FontWeights
typealias AppFonts = FontWeights
