/*
 * Maps color names, subject keys and enum ordinals to packed color Long values and card shapes.
 * Fixed RGB values pass through ThemeColors.opaqueColor, others come from the current app theme,
 * and subject colors are lightened in dark mode by adjustColor. Most lookups go by ordinal, so
 * reordering the enums changes which value each entry gets, and an ordinal without a branch throws
 * NoWhenBranchMatchedException. The composable members read currentAppTheme and so must be called
 * from composition.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.study.CardCategory
import app.study.ChipKind
import app.study.FieldState
import app.study.Subject3

object ThemeColors2 {
    /**
     * Fallback for unmatched names and for the neutral enum entries below.
     */
    val DEFAULT_COLOR = ThemeColors.opaqueColor(0x8E8E93L)
    /**
     * Used in adjustColor as the floor for saturation.
     */
    const val NO_ALPHA = 0

    /**
     * Matching is exact and case-sensitive: null, "Blue" or any other unlisted name gives
     * DEFAULT_COLOR.
     */
    fun namedColor(name: String?): Long =
        when (name) {
            "orange" -> ThemeColors.opaqueColor(0xFF9500L)
            "pink" -> ThemeColors.opaqueColor(0xFF2D55L)
            "red" -> ThemeColors.opaqueColor(0xFF3B30L)
            "purple" -> ThemeColors.opaqueColor(0xAF52DEL)
            "indigo" -> ThemeColors.opaqueColor(0x5856D6L)
            "blue" -> ThemeColors.opaqueColor(0x007AFFL)
            "cyan" -> ThemeColors.opaqueColor(0x32ADE6L)
            "green" -> ThemeColors.opaqueColor(0x34C759L)
            "violet" -> ThemeColors.opaqueColor(0x8B5CF6L)
            else -> DEFAULT_COLOR
        }

    @Composable
    fun colorForType(type: String): Long {
        // The theme is read before the lookup because every result, including the unmatched gray,
        // passes through adjustColor.
        val isDark = currentAppTheme().isDark
        // Branches follow the declaration order of the subject entries.
        val color = when (Subject3.fromKey(type)?.ordinal) {
            0 -> 0x8B5CF6L
            1 -> 0x06B6D4L
            2 -> 0xEC4899L
            3 -> 0x3B82F6L
            4 -> 0x10B981L
            5 -> 0xF97316L
            6 -> 0x6366F1L
            7 -> 0xA16207L
            8 -> 0x0EA5E9L
            9 -> 0x0D9488L
            10 -> 0xC026D3L
            11 -> 0x65A30DL
            12 -> 0x0891B2L
            13 -> 0x7C3AEDL
            // An unmatched name (null from fromKey) shares entry 14's gray. Any ordinal above
            // 14 throws, so a new subject entry needs its own branch here.
            14, null -> 0x86909CL
            else -> throw NoWhenBranchMatchedException()
        }
        return adjustColor(color, isDark)
    }

    /**
     * In light mode the opaque base is returned unchanged. In dark mode hue is kept, saturation
     * drops by 0.1 but not below 0, and value rises by 0.32 capped at 1; for example saturation
     * 0.05 and value 0.8 become 0 and 1.
     */
    fun adjustColor(colorValue: Long, isDark: Boolean): Long {
        val base = ThemeColors.opaqueColor(colorValue)
        if (!isDark) return base
        val hsv = FloatArray(3)
        // The packed Long is read back as a Compose Color value to get an ARGB int; HSVToColor
        // with three components returns a fully opaque color.
        android.graphics.Color.colorToHSV(Color(base.toULong()).toArgb(), hsv)
        return Color(
            android.graphics.Color.HSVToColor(
                floatArrayOf(
                    hsv[0],
                    (hsv[1] - 0.1f).coerceAtLeast(NO_ALPHA.toFloat()),
                    minOf(1f, hsv[2] + 0.32f)
                )
            )
        ).value.toLong()
    }

    @Composable
    fun colorForState(category: CardCategory): Long = when (category.ordinal) {
        0 -> DEFAULT_COLOR
        1 -> currentAppTheme().colors.danger
        2 -> currentAppTheme().colors.success
        else -> throw NoWhenBranchMatchedException()
    }

    @Composable
    fun colorForFieldState(state: FieldState): Long = when (state.ordinal) {
        0 -> DEFAULT_COLOR
        1 -> currentAppTheme().colors.success
        2 -> currentAppTheme().colors.danger
        3 -> currentAppTheme().colors.danger
        4 -> DEFAULT_COLOR
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Not composable, so it reads no theme and can run outside composition.
     */
    fun shapeForState(category: CardCategory): f2.f_2 = when (category.ordinal) {
        0 -> CardForm.neutralShape
        1 -> CardForm.dangerShape
        2 -> CardForm.successShape
        else -> throw NoWhenBranchMatchedException()
    }

    @Composable
    fun colorForChip(chip: ChipKind): Long = when (chip.ordinal) {
        0 -> currentAppTheme().colors.accent
        1 -> ThemeColors.opaqueColor(0xE0533DL)
        2 -> ThemeColors.opaqueColor(0x5B5BD6L)
        3 -> ThemeColors.opaqueColor(0x1F8FD6L)
        4 -> ThemeColors.opaqueColor(0xE8702AL)
        5 -> ThemeColors.opaqueColor(0xA04BD8L)
        6 -> ThemeColors.opaqueColor(0x6E9E1EL)
        7 -> currentAppTheme().colors.muted
        else -> throw NoWhenBranchMatchedException()
    }
}
