/*
 * Draws the profile header: a tinted full-width block under the status bar, with a bell button at
 * the top right, a tappable identity row (avatar circle, name or login prompt, subtitle) and an
 * optional row of tappable stats. ProfileContent builds these pieces and calls SystemBarsEffect
 * first, so light status bar icons are forced while the header is on screen. Login state changes
 * the name text, the accessibility label and how contentTopPadding is split between top and
 * bottom.
 */
package app.membership.ui2

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import app.ui2.AppIcons
import app.ui2.DividerThickness
import app.ui2.CardUiKt.IconCard
import app.ui2.PageLayout
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.ThemeColors
import app.ui2.appClickable
import app.ui2.currentAppTheme
import app.ui2.pageConstrained

/**
 * Header colour in the light theme; it also tints the placeholder icon so the icon matches the
 * header around the white circle.
 */
val lightTone = Color(ThemeColors.opaqueColor(0x1F4D46L))

val darkTone = Color(ThemeColors.opaqueColor(0x255A52L))

@Composable
fun ProfileTitle(title: String?, onClick: () -> Unit) {
    // The box is fixed at 64dp and is clickable on its own, so tapping the avatar calls onClick
    // even outside the row.
    Box(
        modifier = Modifier.size(64.dp).appClickable(onClick = onClick).background(Color.White, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A null or empty title falls back to the profile icon, tinted in the same tone as the
        // header background.
        if (!title.isNullOrEmpty()) Text(title, style = TextStyles.textStyle(30f, FontWeight.SemiBold))
        else Icon(
            AppIcons.profile,
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = if (currentAppTheme().isDark) darkTone else lightTone
        )
    }
}

@Composable
fun StatsList(stats: List<ProfileHeroStat>, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Dividers go only between stats, never before the first: three stats give two dividers.
        stats.forEachIndexed { index, stat ->
            if (index > 0) Box(Modifier.width(DividerThickness).height(28.dp).background(Color.White.copy(alpha = 0.16f)))
            // Each column has weight 1f, so the stats split the width left over by the dividers
            // equally.
            Column(
                modifier = Modifier.weight(1f).appClickable(onClick = stat.onClick),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stat.value, color = Color.White, maxLines = 1, style = TextStyles.compact(TextStyles.textStyle(24f, SpecDefaults.focusedSpec)))
                Text(stat.label, color = Color.White.copy(alpha = 0.65f), style = TextStyles.textStyle(12f, SpecDefaults.labelSpec))
            }
        }
    }
}

// Light status bar icons over the dark header; the theme's setting is restored when leaving.
@Composable
fun SystemBarsEffect() {
    val view = LocalView.current
    val dark = currentAppTheme().isDark
    // SideEffect runs after every successful recomposition, so it sets the icon appearance again
    // each time. If the view's context is not an Activity, the cast yields null and nothing is
    // changed.
    SideEffect {
        val window = (view.context as? Activity)?.window
        if (window != null) {
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        }
    }
    // The two-argument overload must return the disposal result. Because view and dark are keys, a
    // theme switch disposes the effect and runs it again with the new value.
    DisposableEffect(view, dark) { SystemBarsEffect(view, dark) }
}

@Composable
fun ProfileContent(
    isLoggedIn: Boolean, title: String?, name: String, subtitle: String,
    stats: List<ProfileHeroStat>, onTapIdentity: () -> Unit, onTapBell: () -> Unit,
    modifier: Modifier = Modifier, contentTopPadding: Dp = 0.dp
) {
    SystemBarsEffect()

    // The background sits on the outer box and the padding on the inner column, so the tint also
    // fills the area behind the status bar.
    Box(modifier.fillMaxWidth().background(if (currentAppTheme().isDark) darkTone else lightTone)) {
        val statusBars = WindowInsets.statusBars
        val density = LocalDensity.current
        // The status bar's top inset comes in pixels and is converted to dp here, so it can be
        // added to the dp padding below.
        val statusBarTop = with(density) { statusBars.getTop(density).toDp() }
        // The padding uses all of contentTopPadding in both states. With a 24dp status bar and
        // 40dp contentTopPadding, logged in gives top 30dp and bottom 64dp, and logged out gives
        // top 50dp and bottom 44dp.
        Column(
            Modifier.fillMaxWidth()
                .padding(
                    top = statusBarTop + 6.dp + (if (isLoggedIn) 0.dp else contentTopPadding / 2),
                    bottom = 24.dp + (if (isLoggedIn) contentTopPadding else contentTopPadding / 2)
                )
                .padding(horizontal = 20.dp)
                .pageConstrained(PageLayout.Default)
        ) {
            Row(Modifier.fillMaxWidth()) {
                // The weighted spacer takes up all free width, which pushes the bell to the end of
                // the row.
                Spacer(Modifier.weight(1f))
                IconCard(AppIcons.notifications, onTapBell, null, Color.Transparent.value, Color.White.value, "通知", currentComposer, 0, 0)
            }
            // Children are merged into one accessibility node. When logged in, the subtitle
            // becomes its description. When logged out, no description is set here.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp).appClickable(onClick = onTapIdentity)
                    .semantics(mergeDescendants = true) { if (isLoggedIn) contentDescription = subtitle },
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar gets the same callback as the row, so both tap targets lead to the
                // identity action.
                ProfileTitle(title = title, onClick = onTapIdentity)
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text(
                        if (isLoggedIn) name else "登录 / 注册",
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.textStyle(21f, SpecDefaults.pressedSpec)
                    )
                    Text(
                        subtitle,
                        color = Color.White.copy(alpha = 0.65f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.compact(TextStyles.textStyle(13f, FontWeight.SemiBold))
                    )
                }
            }
            // An empty list leaves out both the stats row and its 22dp top gap.
            if (stats.isNotEmpty()) StatsList(stats, Modifier.padding(top = 22.dp))
        }
    }

}
