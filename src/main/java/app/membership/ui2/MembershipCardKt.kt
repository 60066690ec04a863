/*
 * Renders a clickable membership card with an icon badge, a title and a detail line, plus a
 * trailing action whose form depends on whether the membership is active and on trial. formatDate
 * and dateFormatter turn the period-end instant into a Chinese-style date for the detail line.
 */
package app.membership.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.MembershipStatus
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.Dimens
import app.ui2.FontWeights
import app.ui2.IconBadge
import app.ui2.TextStyles
import app.ui2.appClickable
import app.ui2.cardShadow as cardOverlay
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The whole row is the click target, and onClick fires no matter which state is shown.
 */
@Composable
fun MembershipStatusCard(status: MembershipStatus, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val active = status.isActive
    val trial = status.isTrial
    // Background and border share this shape so their rounded corners line up.
    val shape = RoundedCornerShape(Dimens.cardRadius)
    // Padding comes last so that the background, border and click area all cover the full padded
    // card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.card, shape)
            .cardOverlay()
            .border(AppTheme.borderWidth, AppTheme.colors.primary.copy(alpha = 0.2f), shape)
            .appClickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBadge(AppIcons.membership, tint = AppTheme.colors.primary, size = 44.dp, iconSize = 18.dp)
        // weight(1f) lets the text column fill the leftover width, which keeps the trailing action
        // pinned to the end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // An inactive membership always shows the fixed "activate membership" prompt, even
            // when isTrial is set, because the trial suffix is added only when active.
            val base = if (active) status.planName else "开通会员"
            val label = if (active && trial) "${base}体验中" else base
            Text(label, color = AppTheme.colors.textPrimary, style = TextStyles.textStyle(15.5f, FontWeights.semiBold))

            val end = status.currentPeriodEnd
            // Order matters: a non-renewing Apple plan wins first, then remainingDays of 7 or
            // less, for example 3 giving "3 天后到期 · " plus the date; zero or negative days also
            // match. An active status with a null end date falls through to the upsell text.
            val detail = when {
                active && end != null -> when {
                    status.fromApple && !status.appleAutoRenew -> "${formatDate(end)} 到期后不再续费"
                    status.remainingDays <= 7 -> "${status.remainingDays} 天后到期 · ${formatDate(end)}"
                    else -> "有效期至 ${formatDate(end)}"
                }
                else -> "解锁不限量使用与更多孩子档案"
            }
            // Limited to one ellipsized line so a long date message cannot grow the card's height.
            Text(
                detail,
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.textStyle(12f, FontWeights.regular),
            )
        }
        // Active members get an accent text link with a chevron, "go activate" while on trial and
        // "renew" otherwise; everyone else gets a filled "upgrade" pill.
        if (active) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                val cta = if (trial) "去开通" else "续费"
                Text(cta, color = AppTheme.colors.accent, style = TextStyles.textStyle(13f, FontWeights.medium))
                Icon(
                    AppIcons.chevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = AppTheme.colors.accent,
                )
            }
        } else {
            Text(
                "升级",
                modifier = Modifier
                    .background(AppTheme.colors.primary, RoundedCornerShape(Dimens.pillRadius))
                    .padding(horizontal = 14.dp, vertical = 7.dp),
                color = Color.White,
                style = TextStyles.textStyle(13f, FontWeights.semiBold),
            )
        }
    }
}

/**
 * Converts the instant using the device's default zone, so the same instant can show a different
 * day on devices set to different zones.
 */
fun formatDate(instant: Instant): String =
    dateFormatter.format(instant.atZone(ZoneId.systemDefault()))

/**
 * The pattern prints month and day without zero padding; DateTimeFormatter is immutable, so this
 * one instance serves every call.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.CHINA)
