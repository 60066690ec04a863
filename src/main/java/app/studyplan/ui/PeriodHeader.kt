package app.studyplan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.AppIcons
import app.ui2.TextStyles
import app.ui2.TextWeight
import app.ui2.appClickable
import app.ui2.appColors

// The period header and its chips, moved from PlanCalendarScreens.kt (which stays out) for the plan calendar's month navigator.

@Composable
fun PeriodHeader(
    label: String,
    onPrev: (() -> Unit)?,
    onNext: (() -> Unit)?,
    homeLabel: String?,
    onHome: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These labels always use the month wording, and each one is also the message shown when
        // its callback is null.
        ActionChip(
            icon = AppIcons.ChevronLeft,
            label = "上个月",
            onClick = onPrev,
        )
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = appColors().textPrimary,
            maxLines = 1,
            style = TextStyles.textStyle(17f, TextWeight.Bold),
        )
        ActionChip(
            icon = AppIcons.ChevronRight,
            label = "下个月",
            onClick = onNext,
        )
        // A null homeLabel hides the home link entirely.
        if (homeLabel != null) {
            Text(
                text = homeLabel,
                modifier = Modifier.padding(start = 6.dp).appClickable(onClick = onHome),
                color = appColors().accent,
                maxLines = 1,
                style = TextStyles.textStyle(13f, TextWeight.Medium),
            )
        }
    }
}

@Composable
fun ActionChip(
    icon: ImageVector,
    label: String,
    onClick: (() -> Unit)?,
    size: Dp = 30.dp,
    iconSize: Dp = 15.dp,
) {
    val showMessage = LocalShowMessage.current
    Box(
        modifier = Modifier
            .size(width = size, height = 30.dp)
            .appClickable(onClick = { if (onClick != null) onClick() else showMessage(label) })
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        // Without an action the chip keeps its place but shows a faded icon.
        val tint = if (onClick != null) appColors().textPrimary else appColors().textSecondary.copy(alpha = 0.4f)
        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

fun formatYearMonth(month: String): String {
    val year = month.take(4)
    // A non-numeric month becomes 0. A zero-padded "05" prints as 5, giving "<year> 年 5 月".
    val monthNumber = month.takeLast(2).toIntOrNull() ?: 0
    return "$year 年 $monthNumber 月"
}
