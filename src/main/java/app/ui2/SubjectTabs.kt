package app.ui2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** One tab of [subjectTabRow]: its count shows beside the name, [countLabel] in its place when given. */
data class SubjectTabItem(val id: String, val name: String, val count: Int? = null, val color: Color? = null, val countLabel: String? = null)

/** The color scheme in force, as the tab row reads it. */
object MaterialThemeHolder {
    val current: ColorScheme @Composable get() = MaterialTheme.colorScheme
}

/** The tabs' color change, [seconds] long. */
fun tabAnimationSpec(seconds: Float): AnimationSpec<Color> = tween((seconds * 1000).toInt())

val dividerThickness: Dp get() = AppTheme.DividerThickness
