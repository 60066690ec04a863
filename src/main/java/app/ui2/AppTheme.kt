package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

/**
 * The app's theme as the screens reach it: the palette in force (provided by ThemeColors.ThemedSurface, which
 * Theme.AppTheme calls with the chosen dark or light mode) and the line widths.
 */
object AppTheme {
    /** The palette as packed colors, for the composables that pass the composer. */
    @JvmStatic fun colors(composer: Composer): BrandColors = AppThemeKt.currentAppTheme(composer)

    @JvmStatic fun currentAppTheme(composer: Composer): BrandColors = AppThemeKt.currentAppTheme(composer)

    /** The palette as Compose colors, for the plain Kotlin composables. */
    val colors: AppPalette @Composable get() = appColors()

    @Composable fun currentAppTheme(): AppPalette = appColors()

    /** The neutral grey, as the plan check-in cells read it (Palette.neutral). */
    val neutral: androidx.compose.ui.graphics.Color @Composable get() = appColors().neutral

    /** Line widths: Compose Dp for the plain Kotlin composables, dividerThickness in plain dp for the others. */
    val hairline = Dp(AppThemeKt.halfWeight)
    val hairlineWidth = hairline
    @JvmField val dividerThickness = AppThemeKt.dividerThickness
    val DividerThickness = Dp(dividerThickness)
    val borderWidth = Dp(1f)
    @get:JvmName("getBorderWidthDp") val BorderWidth = borderWidth
}

/** AppTheme under the name some screens call it by, with the medium weight they read from it. */
object AppThemeProvider {
    @JvmStatic fun currentAppTheme(composer: Composer): BrandColors = AppThemeKt.currentAppTheme(composer)
    @JvmField val medium = FontWeights.Medium
    val borderWidth = AppTheme.borderWidth
}
