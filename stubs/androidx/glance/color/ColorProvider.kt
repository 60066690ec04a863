// Stand-in for Jetpack Glance's day/night ColorProvider (androidx.glance.color).
package androidx.glance.color

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.isNightMode

class DayNightColorProvider(val day: Color, val night: Color) : ColorProvider {
    override fun getColor(context: Context) = if (context.isNightMode()) night else day
}

fun ColorProvider(day: Color, night: Color): ColorProvider = DayNightColorProvider(day, night)
