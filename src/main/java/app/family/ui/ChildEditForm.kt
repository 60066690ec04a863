package app.family.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.login.GradeItem
import app.ui2.AppFontWeight
import app.ui2.AppTextField
import app.ui2.AvatarTheme
import app.ui2.Grade
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.appColors
import app.ui2.textStyle

/** 添加或编辑孩子的表单（ChildDetailSheet 的内容）：昵称、年级、头像，取消与保存。 */
@Composable
fun ChildEditForm(
    isEditing: Boolean,
    name: String,
    onNameChange: (String) -> Unit,
    grade: Grade?,
    onGradeClick: () -> Unit,
    avatar: String,
    onAvatarChange: (String) -> Unit,
    avatarTheme: AvatarTheme,
    onAvatarThemeChange: (AvatarTheme) -> Unit,
    saving: Boolean,
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(if (isEditing) "编辑孩子" else "添加孩子", color = appColors().textPrimary, style = textStyle(18f, AppFontWeight.SemiBold))
        AppTextField(name, onNameChange, "孩子的昵称")
        GradeItem(grade, onGradeClick)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AvatarTheme.entries.forEach { theme ->
                FilterChip(theme == avatarTheme, { onAvatarThemeChange(theme) }, { Text(theme.label) })
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            avatarTheme.avatars.forEach { emoji ->
                FilterChip(emoji == avatar, { onAvatarChange(emoji) }, { Text(emoji) })
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            SecondaryButton("取消", onCancel, Modifier.weight(1f))
            PrimaryButton(if (saving) "保存中…" else "保存", onSave, Modifier.weight(1f), enabled = !saving)
        }
    }
}
