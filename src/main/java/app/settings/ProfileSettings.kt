package app.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.exam.MistakeRepository
import app.membership.ui2.ReviewReminderPage
import app.ui2.AppIcons
import app.ui2.AppTheme
import settings.RowDivider
import settings.SettingsRow

// What the profile tab (MemoryCardsScreen) calls from the settings, written from those calls.

/** The profile's entries (SettingsRow), each opening its route in the settings table (or the mistake data dialog). */
@Composable
fun ProfileSettingsEntries(navController: NavHostController, onOpenDataDialog: () -> Unit, onShowMessage: (String) -> Unit) {
    val tint = AppTheme.colors.primary
    SettingsRow(AppIcons.Child, tint, "家庭与孩子", "孩子档案与家庭成员", { navController.navigate("settings/family") })
    RowDivider()
    SettingsRow(AppIcons.wallet, tint, "礼品卡", "购买、赠送与兑换", { navController.navigate("gift-cards") })
    RowDivider()
    SettingsRow(AppIcons.storageIcon, tint, "错题数据", "错题数量与掌握情况", onOpenDataDialog)
    RowDivider()
    SettingsRow(AppIcons.HomeOutlined, tint, "桌面小组件", "在桌面查看今日复习", { navController.navigate("settings/widget-guide") })
    RowDivider()
    SettingsRow(AppIcons.Info, tint, "帮助与反馈", "常见问题与意见反馈", { navController.navigate("settings/help") })
    RowDivider()
    SettingsRow(AppIcons.more, tint, "设置", "外观、提醒、隐私与更新", { navController.navigate("settings/app") })
}

/** The child's mistake data: how many are kept and how many are mastered. */
@Composable
fun MistakeDataDialog(mistakeStore: MistakeRepository, onDismiss: () -> Unit) {
    val mistakes = mistakeStore.mistakes.orEmpty()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("知道了") } },
        title = { Text("错题数据") },
        text = { Text("共 ${mistakes.size} 道错题，已掌握 ${mistakes.count { it.masteryStatus == "mastered" }} 道") },
    )
}

/** The reminder settings page (route settings/notifications): ReviewReminderScreenKt's page. */
@Composable
fun SettingsNotificationsScreen(onBackClick: () -> Unit) {
    ReviewReminderPage(onBackClick)
}
