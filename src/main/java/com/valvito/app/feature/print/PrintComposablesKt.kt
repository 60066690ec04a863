/*
 * Builds the Compose print bar and item selection visuals that all read and write one PrintState.
 * rememberPrintState creates that state around an exporter. PrintActionBar reads the selection,
 * answer flag and per-page count from it, and changes them through the switch, the select-all
 * toggle and PrintLayoutPicker. It passes the state and the candidate list to two PdfExportTask
 * instances. MistakeSelectionBadge and selectionBorder draw one item's selected look from a
 * boolean the caller takes from the same state.
 */
package com.valvito.app.feature.print

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.Mistake
import com.valvito.app.platform.rememberPdfExporter
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.ButtonCornerRadius
import app.ui2.CardCornerRadius
import app.ui2.ChipCornerRadius
import app.ui2.HairlineWidth
import app.ui2.appClickable
import app.ui2.appTextStyle
import app.ui2.currentAppTheme

val PrintDefaultSize = 160.dp

/**
 * Pill button whose colors swap with primary: a primary button has white content on the theme
 * primary, and any other has primary-colored content on primaryContainer.
 */
@Composable
fun PrintActionButton(
    icon: ImageVector,
    label: String,
    primary: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val c = currentAppTheme()
    val contentColor = if (primary) Color.White else c.primary
    val shape = RoundedCornerShape(ButtonCornerRadius)
    // A disabled button stays visible at 45% opacity, and appClickable gets enabled so taps do
    // nothing. Padding comes after background and clickable, so the whole padded area is tinted
    // and tappable.
    Row(
        Modifier
            .alpha(if (enabled) 1f else 0.45f)
            .background(if (primary) c.primary else c.primaryContainer, shape)
            .appClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description because the Text beside it carries the meaning.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = contentColor)
        Text(label, color = contentColor, style = appTextStyle(14f, AppFontWeights.semiBold))
    }
}

@Composable
fun PrintActionBar(
    state: PrintState,
    candidates: List<Mistake>,
    modifier: Modifier
) {
    // Only candidates whose id is in selectedIds count, so ids of mistakes missing from this list
    // neither raise the shown total nor enable the buttons.
    val selected = state.filterSelected(candidates)
    // The isNotEmpty check is needed because all() on an empty list is true; with it, an empty
    // list shows the select-all label instead of the deselect one.
    val allSelected = candidates.isNotEmpty() && candidates.all { it.mistakeId in state.selectedIds }
    val c = currentAppTheme()

    // Background is applied before the navigation-bar insets, so the surface color fills the area
    // under the bar while the content is inset above it.
    Column(
        modifier
            .fillMaxWidth()
            .background(c.surface)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Top divider line
        Box(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(c.outline)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With nothing selected it prompts for a choice; otherwise it shows the count, e.g. 3
            // of 5 candidates ticked gives "已选 3 道".
            Text(
                if (selected.isEmpty()) "勾选要打印的错题" else "已选 ${selected.size} 道",
                color = c.textPrimary,
                maxLines = 1,
                style = appTextStyle(14f, AppFontWeights.semiBold)
            )
            Spacer(Modifier.weight(1f))
            Text("带答案", color = c.textPrimary, style = appTextStyle(14f, AppFontWeights.medium))
            Switch(
                checked = state.withAnswers,
                onCheckedChange = { enabled -> state.withAnswers = enabled },
                colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = c.primary)
            )
            // choosePerPage both updates mistakesPerPage and writes it to the "print" preferences,
            // so the chip label changes and the choice is kept.
            PrintLayoutPicker(state.mistakesPerPage, state::choosePerPage)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                if (allSelected) "取消全选" else "全选",
                modifier = Modifier.appClickable(enabled = candidates.isNotEmpty()) {
                    // Select-all replaces the set with exactly these candidate ids, which drops
                    // ids picked outside this list; deselect empties the set completely.
                    state.selectedIds = if (allSelected) emptySet() else candidates.map { it.mistakeId }.toSet()
                },
                color = if (candidates.isEmpty()) c.disabled else c.primary,
                style = appTextStyle(14f, AppFontWeights.semiBold)
            )
            Spacer(Modifier.weight(1f))
            // The selection, answer flag and page count are read when the button is clicked
            // (PdfExportTask: 0 prints through PrintManager, 1 exports the PDF to share).
            PrintActionButton(
                AppIcons.print,
                "打印",
                primary = false,
                enabled = selected.isNotEmpty(),
                onClick = PdfExportTask(state, candidates, 0)::invoke
            )
            // Both buttons use the same enable rule, so neither works until at least one listed
            // candidate is selected.
            PrintActionButton(
                AppIcons.pdf,
                "导出 PDF",
                primary = true,
                enabled = selected.isNotEmpty(),
                onClick = PdfExportTask(state, candidates, 1)::invoke
            )
        }
    }
}

@Composable
fun PrintLayoutPicker(mistakesPerPage: Int, onSelect: (Int) -> Unit) {
    // Whether the menu is open is local to this picker and remembered across recompositions; it
    // never touches PrintState.
    var expanded by remember { mutableStateOf(false) }
    val c = currentAppTheme()
    // The Box anchors the DropdownMenu to the chip, so the menu opens at the chip's position.
    Box {
        val shape = RoundedCornerShape(ChipCornerRadius)
        Row(
            Modifier
                .background(c.surfaceVariant, shape)
                .border(HairlineWidth, c.outline, shape)
                .appClickable { expanded = true }
                .padding(horizontal = 11.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "每页 $mistakesPerPage 题",
                color = c.textSecondary,
                maxLines = 1,
                style = appTextStyle(12.5f, AppFontWeights.medium)
            )
            Icon(
                AppIcons.arrowDropDown,
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp).size(13.dp),
                tint = c.textSecondary.copy(alpha = 0.7f)
            )
        }
        // Picking an option closes the menu before reporting the choice, while tapping outside
        // only closes it. The options are perPageOptions, 1 through 6.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            for (option in PrintState.perPageOptions) {
                DropdownMenuItem(
                    text = { Text("$option") },
                    onClick = {
                        expanded = false
                        onSelect(option)
                    }
                )
            }
        }
    }
}

/**
 * The description states whether the item is selected, because screen readers can't get that from
 * the icon alone.
 */
@Composable
fun MistakeSelectionBadge(selected: Boolean, modifier: Modifier = Modifier) {
    val c = currentAppTheme()
    Icon(
        if (selected) AppIcons.checked else AppIcons.unchecked,
        contentDescription = if (selected) "已选中" else "未选中",
        modifier = modifier.size(22.dp),
        tint = if (selected) c.primary else c.disabled
    )
}

/**
 * An unselected item gets the receiver back unchanged, so the 2 dp border appears only while
 * selected. It is Composable because it reads the theme color.
 */
@Composable
fun Modifier.selectionBorder(selected: Boolean): Modifier =
    if (selected) border(2.dp, currentAppTheme().primary, RoundedCornerShape(CardCornerRadius)) else this

@Composable
fun rememberPrintState(onError: (Throwable) -> Unit): PrintState {
    val printActions = rememberPdfExporter(onError)
    // remember is keyed on the exporter, so a new PrintState with an empty selection is built only
    // when rememberPdfExporter returns a different instance. Otherwise the same state survives
    // recomposition.
    return remember(printActions) { PrintState(printActions) }
}
