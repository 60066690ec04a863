/*
 * Shows and edits the review reminder settings. The page loads them once from ReviewStore into a
 * remembered state, and the main switch and the time row pass each change to applySettings, which
 * updates that state, saves it and reschedules the next alarm, in that order. While reminders are
 * on but the system blocks the app's notifications, a notice links to the app's notification
 * settings. With reminders on, the page also shows the time row, the skip switch and up to seven
 * days of the stored due plan, starting today.
 */
package app.membership.ui2

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import app.review.ReviewStore
import app.review.ui2.ShuffleSettingAction
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.SoftCard
import app.ui2.appTextStyle
import app.ui2.pressClickable
import app.ui2.screenBackground
import com.valvito.app.core.notification.ReviewDuePlan
import com.valvito.app.core.notification.ReviewReminderScheduler
import com.valvito.app.core.notification.ReviewReminderSettings
import java.time.LocalDate

// The review reminder page (settings → 到期复习提醒, route settings/notifications), written from the calls the first
// commit makes to ReviewReminderScreenKt: the page, its section titles, the time row, the due plan and its days.

@Composable
fun ReviewReminderPage(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The store is read only when the page enters composition. After that, the page sees only its
    // own changes, which reach it through settingsState.
    val settingsState = remember { mutableStateOf(ReviewStore.load(context)) }
    // Every handler below copies from this snapshot, so each change keeps the other fields as they
    // were when the page last composed.
    val settings = settingsState.value
    Column(modifier.screenBackground().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)) {
        PageTopBar("到期复习提醒", onBack)
        // Checked only while reminders are on, and again only when the page recomposes.
        if (settings.isEnabled && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            DisabledNotice { context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
        SoftCard(spacing = 14.dp) {
            // Turning the switch off hides the time row, the skip switch and the plan, but still
            // goes through applySettings and the scheduler.
            SwitchRow("每日复习提醒", settings.isEnabled) { applySettings(context, settingsState, settings.copy(isEnabled = it)) }
            if (settings.isEnabled) {
                ReminderTimeRow(settings) { hour, minute -> applySettings(context, settingsState, settings.copy(hour = hour, minute = minute)) }
                // the handler of this switch: ShuffleSettingAction kind 1 (copy with skipEmptyDays, then applySettings)
                @Suppress("UNCHECKED_CAST")
                SwitchRow("没有到期内容时不提醒", settings.skipEmptyDays, ShuffleSettingAction(1, context, settingsState as MutableState<Any?>))
            }
        }
        // The plan is read from the store on each recomposition rather than remembered.
        if (settings.isEnabled) DuePlanSection(settings, ReviewStore.loadPlan(context))
    }
}

/** Stores [settings], shows them, and sets the next alarm by them. */
fun applySettings(context: Context, settingsState: MutableState<ReviewReminderSettings>, settings: ReviewReminderSettings) {
    // The state is set first so the page recomposes with the new values.
    settingsState.value = settings
    ReviewStore.save(context, settings)
    // scheduleNext gets only the context, so the new settings must already be saved when it runs.
    ReviewReminderScheduler.scheduleNext(context)
}

/** Notifications are off for the app: the reminder can't show until they are allowed. */
@Composable
fun DisabledNotice(onOpenSettings: () -> Unit) {
    SoftCard(spacing = 6.dp) {
        Text("通知已关闭，提醒不会出现", color = AppTheme.colors.danger, style = appTextStyle(14f, FontWeights.Medium))
        TextButton(onClick = onOpenSettings) { Text("去开启通知") }
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row takes the tap and passes the opposite of checked. The Switch gets no handler
    // of its own.
    Row(Modifier.fillMaxWidth().pressClickable { onChange(!checked) }, verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = appTextStyle(15f, FontWeights.Medium))
        Switch(checked, null)
    }
}

/** 提醒时间 and the time; a tap opens the time picker. */
@Composable
fun ReminderTimeRow(settings: ReviewReminderSettings, onTimeChange: (Int, Int) -> Unit) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().pressClickable {
        // A new 24-hour picker opens at the stored time on each tap. onTimeChange runs only when
        // the user sets a time.
        TimePickerDialog(context, { _, hour, minute -> onTimeChange(hour, minute) }, settings.hour, settings.minute, true).show()
    }, verticalAlignment = Alignment.CenterVertically) {
        Text("提醒时间", Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = appTextStyle(15f, FontWeights.Medium))
        Text(settings.formatTime(), color = AppTheme.colors.primary, style = appTextStyle(15f, FontWeights.Medium))
    }
}

/** What is due on the next 7 days of the stored plan (ReviewReminderScheduler.rebuildPlan). */
@Composable
fun DuePlanSection(settings: ReviewReminderSettings, plan: ReviewDuePlan) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle("接下来 7 天")
        SoftCard(spacing = 10.dp) {
            val today = LocalDate.now()
            // the stored plan starts on the day it was built: days before today (the app left open past midnight) are gone
            for (day in plan.days.dropWhile { it.date < today.toString() }.take(7)) {
                // A date that does not parse becomes null and is shown as its raw string.
                val date = runCatching { LocalDate.parse(day.date) }.getOrNull()
                val label = when (date) {
                    today -> "今天"
                    today.plusDays(1) -> "明天"
                    null -> day.date
                    else -> "${date.monthValue}月${date.dayOfMonth}日"
                }
                DueDayRow(day, label)
            }
            // This tests the whole stored list, not the filtered one, so a plan whose days all lie
            // before today shows neither rows nor this message.
            if (plan.days.isEmpty()) Text("还没有复习计划", color = AppTheme.colors.textTertiary, style = appTextStyle(13f, FontWeights.Regular))
        }
    }
}

@Composable
fun DueDayRow(day: ReviewDuePlan.Day, label: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = appTextStyle(14f, FontWeights.Medium))
        Text("错题 ${day.mistakes} · 闪卡 ${day.cards}", color = AppTheme.colors.textSecondary, style = appTextStyle(13f, FontWeights.Regular))
    }
}
