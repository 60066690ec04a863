/*
 * Small Compose controls for the mind map style toolbar, plus the panel that arranges them.
 * SectionRow, LabeledTextRow, IconLabelButton and BoldToggle draw rounded pill controls that take
 * content or accent colours when enabled and the disabled colour otherwise. StyleSettingsPanel
 * works out from EditorState which tools are usable and places them in ContentCard rows. Wide
 * layouts use one shared row; narrow layouts use two rows. No state is held here: every tap goes
 * straight to a callback from the caller.
 */
package app.mindmap

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui2.AppFonts
import app.ui2.Dimens
import app.ui3.IconComposable
import app.ui2.LocalWideLayout
import app.ui2.appColors
import app.ui2.clickableModifier
import app.ui2.dividerThickness
import app.ui2.textStyle

/**
 * Icon buttons use ToolbarHeight as their width and ToolbarPadding as their height, so they come
 * out 32 by 30 dp. ToolbarPadding is also the height of SectionRow, and SectionGap sets the icon
 * size inside the buttons.
 */
internal val ToolbarHeight = 32.dp
internal val ToolbarPadding = 30.dp
internal val SectionGap = 17.dp

@Composable
internal fun LabeledSwitchRow(role: ColorRole, title: String, checked: Boolean, onCheckedChange: () -> Unit) {
    // The role label becomes the row's trailing text, and the title is drawn before it as content.
    // Both fade to the disabled colour when checked is false.
    SectionRow(label = role.label, checked = checked, onClick = onCheckedChange) {
        Text(title, color = if (checked) appColors().content else appColors().disabledContent)
    }
}

@Composable
internal fun Divider() {
    // A 22 dp tall vertical rule that separates groups inside a toolbar row.
    Box(
        Modifier.padding(horizontal = 1.dp).width(dividerThickness).height(22.dp)
            .background(appColors().divider)
    )
}

@Composable
internal fun IconPickerItem(item: CardItem?, checked: Boolean, onClick: () -> Unit) {
    SectionRow(label = "图标", checked = checked, onClick = onClick) {
        IconComposable(item, checked)
    }
}

@Composable
internal fun LabeledTextRow(
    icon: ImageVector,
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // Despite the name, no text is drawn: text serves only as the icon's content description and
    // as the click label.
    Box(
        Modifier.size(ToolbarHeight, ToolbarPadding)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(appColors().controlBackground)
            .clickableModifier(enabled = selected, label = text, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            icon,
            contentDescription = text,
            modifier = Modifier.size(SectionGap),
            tint = if (selected) appColors().content else appColors().disabledContent
        )
    }
}

@Composable
internal fun SectionRow(label: String, checked: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    // Content is placed before the label. checked is passed as the enabled flag, so the same value
    // controls both clickability and colour.
    Row(
        Modifier.height(ToolbarPadding)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(appColors().controlBackground)
            .clickableModifier(enabled = checked, label = label, onClick = onClick)
            .padding(horizontal = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Text(
            label,
            color = if (checked) appColors().content else appColors().disabledContent,
            style = textStyle(14f, AppFonts.regular)
        )
    }
}

@Composable
internal fun StyleSettingsPanel(
    state: EditorState,
    onRename: () -> Unit,
    onPickTextColor: () -> Unit,
    onPickNodeColor: () -> Unit,
    onPickIcon: () -> Unit,
    onPickTheme: () -> Unit,
    onPickDirection: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selected = state.selectedNode
    val hasSelection = selected != null
    // The root node counts as a selection for colours and icons but cannot be renamed.
    val canEdit = hasSelection && state.selectedId != state.doc.root.id
    // This holds the icon item ColorSchemes gives for the selected node, or null with no
    // selection, and not a node.
    val selectedNode = selected?.let(ColorSchemes::iconFor)

    // Both groups are lambdas so that the wide and narrow layouts can reuse the same controls.
    val editTools: @Composable () -> Unit = {
        LabeledTextRow(Icons.Default.Edit, canEdit, "重命名", onRename)
    }
    val styleTools: @Composable () -> Unit = {
        SectionRow("文字颜色", hasSelection, onPickTextColor) {}
        SectionRow("节点颜色", hasSelection, onPickNodeColor) {}
        IconPickerItem(selectedNode, hasSelection, onPickIcon)
        Divider()
        SectionRow("主题", true, onPickTheme) {}
        SectionRow("方向", true, onPickDirection) {}
    }

    Column(
        modifier.fillMaxWidth().background(appColors().panelBackground).padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Wide layouts show both tool groups in a single row
        if (LocalWideLayout.current) {
            ContentCard {
                editTools()
                styleTools()
            }
        } else {
            // In a narrow layout each group gets its own card, and each card scrolls on its own.
            ContentCard {
                editTools()
            }
            ContentCard {
                styleTools()
            }
        }
    }
}

@Composable
internal fun IconLabelButton(label: String, icon: ImageVector, checked: Boolean, onClick: () -> Unit) {
    // Here checked both enables the click and switches the background to the accent container.
    Row(
        Modifier.height(30.dp)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(if (checked) appColors().accentContainer else appColors().controlBackground)
            .clickableModifier(enabled = checked, onClick = onClick)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val contentColor = if (checked) appColors().accent else appColors().disabledContent
        Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = contentColor)
        Text(label, color = contentColor, style = textStyle(14f, AppFonts.regular))
    }
}

@Composable
internal fun BoldToggle(icon: ImageVector, checked: Boolean, bold: Boolean, onClick: () -> Unit) {
    // bold decides whether the toggle can be used at all, and checked whether it is on. For
    // example, bold true and checked false gives the control background with the content tint.
    val active = bold && checked
    Box(
        Modifier.size(ToolbarHeight, ToolbarPadding)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(if (active) appColors().accent else appColors().controlBackground)
            .clickableModifier(enabled = bold, label = "加粗", onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            icon,
            contentDescription = "加粗",
            modifier = Modifier.size(SectionGap),
            tint = if (!bold) appColors().disabledContent else if (active) Color.Unspecified else appColors().content
        )
    }
}

@Composable
internal fun ContentCard(content: @Composable () -> Unit) {
    // The horizontal scroll keeps tools beyond the screen width reachable. Each card remembers its
    // own scroll position.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) { content() }
}
