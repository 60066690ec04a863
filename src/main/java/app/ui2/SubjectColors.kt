package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A color per subject, by its name: the same name always gets the same color; muted in the dark theme. */
object SubjectColors {
    private val light = listOf(0xFF2A78D6, 0xFF1BAF7A, 0xFFED8B00, 0xFF8E5CF6, 0xFFE2497C, 0xFF0F9AA8, 0xFF7A8F1E, 0xFFB5651D)

    fun forName(name: String?, isDark: Boolean): Color {
        val base = Color(light[Math.floorMod(name.orEmpty().hashCode(), light.size)])
        return if (isDark) base.copy(alpha = 0.85f) else base
    }

    /** The subject's color in the theme in force, as the tabs under the archive's header take it. */
    @Composable fun themed(name: String?): Color = forName(name, AppTheme.colors.isDark)
}
