// Stand-in for Jetpack Glance's ColorProvider (androidx.glance.unit): a color for day and one for night.
package androidx.glance.unit

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color

interface ColorProvider {
    fun getColor(context: Context): Color
}

class FixedColorProvider(val color: Color) : ColorProvider {
    override fun getColor(context: Context) = color
}

fun ColorProvider(color: Color): ColorProvider = FixedColorProvider(color)

/** Night when the context's configuration says so. */
fun Context.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
