package app.ui2

import androidx.compose.ui.unit.Dp

/**
 * Corner radii and spacing, in dp. The radii are plain numbers (RoundedCornerShape and the composables
 * that pass the composer take them as they are); the paddings of the plain Kotlin screens are Dp.
 */
object Dimens {
    @JvmField val extraSmallCorner = 6f
    @JvmField val smallCorner = 10f
    @JvmField val mediumCorner = 14f
    @JvmField val largeCorner = 18f
    @JvmField val extraLargeCorner = 24f

    @JvmField val cornerRadius = mediumCorner
    @JvmField val cardRadius = 16f
    @JvmField val cardCorner = cardRadius
    @JvmField val panelCornerRadius = cardRadius
    @JvmField val dragCardCornerRadius = cardRadius
    @JvmField val radius = mediumCorner
    @JvmField val smallRadius = smallCorner
    @JvmField val slotCornerRadius = smallCorner
    @JvmField val buttonCorner = 12f
    @JvmField val ButtonRadius = buttonCorner
    @JvmField val chipCorner = 8f
    @JvmField val ChipRadius = chipCorner
    @JvmField val BubbleRadius = mediumCorner
    @JvmField val pillRadius = 999f
    @JvmField val CornerSmall = smallCorner
    @JvmField val CornerMedium = mediumCorner
    @JvmField val CornerLarge = largeCorner

    val screenPadding = Dp(16f)
    val horizontalPadding = screenPadding
    val bottomBarSpace = Dp(96f)
    val ScreenBottomPadding = bottomBarSpace
}

typealias AppDimens = Dimens
