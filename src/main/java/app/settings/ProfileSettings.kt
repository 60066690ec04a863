package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.MistakeRepository
import app.membership.ui2.ReviewReminderPage
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.IconTile
import app.ui2.appTextStyle
import app.ui2.pressableClickable

// What the profile tab (MemoryCardsScreen) calls from the settings, written from those calls.

/** The profile's entries, each opening its route in the settings table (or the mistake data dialog). */
@Composable
fun ProfileSettingsEntries(navController: NavHostController, onOpenDataDialog: () -> Unit, onShowMessage: (String) -> Unit) {
    Column {
        SettingsEntry(AppIcons.Child, "家庭与孩子") { navController.navigate("settings/family") }
        SettingsEntry(AppIcons.wallet, "礼品卡") { navController.navigate("gift-cards") }
        SettingsEntry(AppIcons.storageIcon, "错题数据", onOpenDataDialog)
        SettingsEntry(AppIcons.HomeOutlined, "桌面小组件") { navController.navigate("settings/widget-guide") }
        SettingsEntry(AppIcons.Info, "帮助与反馈") { navController.navigate("settings/help") }
        SettingsEntry(AppIcons.more, "设置") { navController.navigate("settings/app") }
    }
}

@Composable
fun SettingsEntry(icon: ImageVector, title: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().pressableClickable(onClick = onClick).padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconTile(icon, AppTheme.colors.primary, size = 36.dp)
        Text(title, Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = appTextStyle(15f, FontWeights.Medium))
        Icon(AppIcons.ChevronRight, null, Modifier.size(14.dp), tint = AppTheme.colors.textSecondary)
    }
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
