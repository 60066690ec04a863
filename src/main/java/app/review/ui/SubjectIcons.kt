/*
 * Holds fixed colors and day/night color pairs for the widget, and maps a subject name to a
 * drawable resource by substring match.
 */
package app.review.ui

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import com.valvito.app.R

internal object SubjectIcons {
    val primaryColor: Color = Color(0xFF0F1F1C)
    val backgroundColor: Color = Color(0xFFFF8F26)

    /**
     * Each ColorProvider here takes a day color and then a night color, so the same slot switches
     * with the system theme.
     */
    val primaryGradient = ColorProvider(
        primaryColor,
        Color(0xFFF1F5F3)
    )
    val secondaryGradient = ColorProvider(
        Color(0xFF6B7A77),
        Color(0xFF9AA39F)
    )
    val tertiaryGradient = ColorProvider(
        Color(0xFF138073),
        Color(0xFF6FC2B4)
    )
    val quaternaryGradient = ColorProvider(
        Color(0xFFE3ECE9),
        Color(0xFF2A3733)
    )

    /**
     * Checks run top to bottom and the first substring found wins, so a name holding two known
     * subjects gets the earlier one's icon; an empty or unmatched name gets widget_subject_other.
     */
    fun subjectIconRes(name: String): Int = when {
        name.contains("\u6570\u5b66") -> R.drawable.widget_subject_math
        name.contains("\u8bed\u6587") -> R.drawable.widget_subject_chinese
        name.contains("\u82f1\u8bed") -> R.drawable.widget_subject_english
        name.contains("\u7269\u7406") -> R.drawable.widget_subject_physics
        name.contains("\u5316\u5b66") -> R.drawable.widget_subject_chemistry
        name.contains("\u751f\u7269") -> R.drawable.widget_subject_biology
        name.contains("\u5386\u53f2") -> R.drawable.widget_subject_history
        name.contains("\u5730\u7406") -> R.drawable.widget_subject_geography
        name.contains("\u653f\u6cbb") || name.contains("\u9053\u6cd5") || name.contains("\u9053\u5fb7") -> R.drawable.widget_subject_civics
        name.contains("\u79d1\u5b66") -> R.drawable.widget_subject_science
        else -> R.drawable.widget_subject_other
    }
}
