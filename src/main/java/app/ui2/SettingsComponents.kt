package app.ui2

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat

// The design-system pieces the settings screens (settings/SettingsScreens.kt) call that have no other name here,
// each built on the card, palette and page pieces above.

/** A card (AppCard) whose children are spaced by [spacing]. */
@Composable
fun SoftCard(modifier: Modifier = Modifier, spacing: Dp = 12.dp, content: @Composable ColumnScope.() -> Unit) {
    AppCard(modifier) { Column(verticalArrangement = Arrangement.spacedBy(spacing), content = content) }
}

/** A dialog over the whole window, on the page background. */
@Composable
fun FullScreenDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().screenBackground()) { content() }
    }
}

/** Text on a chip tinted with [color]: the color itself in the dark theme, a darker shade of it in the light one. */
@Composable
fun statusTextColor(color: Color): Color = if (appColors().isDark) color else lerp(color, Color.Black, 0.25f)

fun Modifier.centeredHorizontally(): Modifier = wrapContentWidth(Alignment.CenterHorizontally)

/** The system bar icons of an ordinary page: dark on the light theme, light on the dark one. */
@Composable
fun ApplyScreenSystemBars() {
    val view = LocalView.current
    val dark = appColors().isDark
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !dark
    }
}
