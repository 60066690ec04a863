/*
 * Sizes text in dp as tier.scale times factor, rounded: 16 × 1.0625 gives 17.
 */
package app.richtext

import kotlin.math.roundToInt

class TierSizeSpan(
    val tier: FontSize,
    factor: Float,
) : android.text.style.AbsoluteSizeSpan((tier.scale * factor).roundToInt(), true)
