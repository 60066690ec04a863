package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.AppIcons
import app.ui2.AppPalette
import app.ui2.ThemeColors2
import app.ui2.appClickable
import app.ui2.appColors

// Design names the mistake group sheet imports from here; each is the app.ui2 piece of the same job.

object AppThemeColors {
    val current: AppPalette @Composable get() = appColors()
}

object ChipTitle {
    val edit = AppIcons.edit
    val delete = AppIcons.delete
    val check = AppIcons.check
}

fun appTextStyle(fontSize: Float, fontWeight: h3.s_2): d3.s0 = app.ui2.appTextStyle(fontSize, fontWeight)

fun Modifier.ckClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

/** The colour a group's colour name stands for. */
fun colorValue(name: String?): Color = Color(ThemeColors2.namedColor(name))
