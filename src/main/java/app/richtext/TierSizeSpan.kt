package app.richtext

import app.util.AppUtils

/**
 * Size is round(tier.scale * factor) in dip. For example, scale 16 with factor 1.0625 gives 17.
 */
class TierSizeSpan(
    val tier: FontSize,
    factor: Float,
) : android.text.style.AbsoluteSizeSpan(AppUtils.roundFloatToInt(tier.scale * factor), true)
