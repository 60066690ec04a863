/*
 * Builds a button's modifier from its variant. A fill color and a faint stroke color are picked by
 * variant, and Light also follows the theme's dark flag. Both colors are applied through the
 * helper calls, and Light buttons then get an extra layer that uses the theme's outline brush.
 */
package app.membership.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.currentAppTheme
import app.ui2.halfWeight

object ButtonStyle {
    val defaultColor = Color(4279131990L)

    fun applyStyle(
        modifier: Modifier,
        variant: ButtonVariant,
        colors: f0.d_2,
        composer: Composer,
    ): Modifier {
        val fillColor = when (variant) {
            ButtonVariant.Dark -> defaultColor
            // Light fills use one of two fixed colors, chosen by whether the current theme is
            // dark.
            ButtonVariant.Light -> Color(if (currentAppTheme(composer).isDark) 4279903523L else 4294113269L)
        }
        // Both variants use alpha 0.075, so the stroke stays a faint tint whatever base color is
        // picked.
        val strokeColor = when (variant) {
            ButtonVariant.Dark -> Color.c.copy(alpha = 0.075f)
            ButtonVariant.Light -> Color(if (currentAppTheme(composer).isDark) 4281245327L else 4279468147L).copy(alpha = 0.075f)
        }
        val strokeBrush = currentAppTheme(composer).outline
        val base = w1.g_2.e(q.o_2.f(w1.g_2.b(modifier, colors), fillColor, colors), b1.c_2(5, strokeColor))
        // Dark appends a bare Modifier, which adds nothing, so only Light gets the outline layer.
        return base.then(
            if (variant == ButtonVariant.Light) {
                q.o_2.g(Modifier, halfWeight, strokeBrush, colors)
            } else Modifier,
        )
    }
}
