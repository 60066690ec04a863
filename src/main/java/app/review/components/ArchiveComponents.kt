/*
 * Builds the subject archive's shared pieces: a loading placeholder, the subject's header card and
 * a rename dialog. The header card shows the counts from a MistakeOverview and one column per
 * HeroStat, and makes a column tappable only when its stat has an onClick. The dialog keeps the
 * typed name as local state and passes it to onSave only when 保存 is tapped.
 */
package app.review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.review.domain.MistakeOverview
import app.review.ui3.HeroStat
import app.ui2.AppCard
import app.ui2.AppTextField
import app.ui2.LoadingSpinner
import app.ui2.WeightBold
import app.ui2.WeightMedium
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.textStyle

@Composable
fun LoadingPane() = LoadingSpinner()

/**
 * The subject's head card: its name in its color, the child, the mistakes counted, and the [stats]; a stat
 * with an onClick opens what it counts, the name opens the subject's page.
 */
@Composable
fun SubjectHeader(name: String, category: String?, childName: String, color: Color, overview: MistakeOverview,
                  stats: List<HeroStat>, isWide: Boolean, onOpenProfile: () -> Unit) {
    AppCard {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the subject name is tappable and opens the profile; the child name beside it
            // has no action.
            Text(name, Modifier.appClickable(onClick = onOpenProfile), color = color, style = textStyle(20f, WeightBold))
            Text(childName, color = appColors().textSecondary, style = textStyle(13f, FontWeight.Normal))
        }
        // For example, total 12, open 5 and mastered 7 read 错题 12 道 · 待掌握 5 · 已掌握 7; the figures
        // are shown as given.
        Text("错题 ${overview.total} 道 · 待掌握 ${overview.openCount} · 已掌握 ${overview.masteredCount}",
            color = appColors().textSecondary, style = textStyle(13f, FontWeight.Normal))
        // Wide layouts space the stat columns 24 dp apart, narrow ones 12 dp.
        Row(horizontalArrangement = Arrangement.spacedBy(if (isWide) 24.dp else 12.dp)) {
            stats.forEach { stat ->
                val onClick = stat.onClick
                // Every column has weight 1, so the stats share the row equally; the click
                // modifier is added only when there is an onClick.
                Column(if (onClick != null) Modifier.weight(1f).appClickable(onClick = onClick) else Modifier.weight(1f)) {
                    Text(stat.label, color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
                    // A missing value shows as a dash; value "3", unit "道" and badge "+1" give "3道
                    // +1".
                    Text((stat.value ?: "—") + stat.unit + (stat.badge?.let { " $it" } ?: ""),
                        color = appColors().textPrimary, style = textStyle(18f, WeightBold))
                }
            }
        }
    }
}

/** Renames the subject as it shows in the archive: [onSave] gets the new name. */
@Composable
fun SubjectManageDialog(subjectName: String, onDismiss: () -> Unit, onSave: (String, Any?) -> Unit) {
    // Keyed on subjectName, so the field resets when the dialog gets a different subject;
    // otherwise edits survive recomposition.
    var name by remember(subjectName) { mutableStateOf(subjectName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(name, null) }) { Text("保存") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text("管理学科", style = textStyle(17f, WeightMedium)) },
        text = { AppTextField(value = name, onValueChange = { name = it }, placeholder = "学科名称") },
    )
}
