package app.mindmap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui2.appColors
import app.ui2.labeledClickable

/** The mind-map editor's toolbar buttons, as its node toolbar ([NodeContextMenu]) calls them. */
object MindmapToolbar {
    /** An icon with its label; a disabled one shows muted and takes no click. */
    @JvmStatic
    @Composable
    fun ToolbarButton(changed: Int, composer: Composer, icon: ImageVector, label: String, onClick: Function0<*>, enabled: Boolean) =
        button(icon, label, onClick, enabled, secondary = false)

    /** A button of the second group (delete, undo), in the secondary colour. */
    @JvmStatic
    @Composable
    fun ToolbarSecondaryButton(changed: Int, composer: Composer, icon: ImageVector, label: String, onClick: Function0<*>, enabled: Boolean) =
        button(icon, label, onClick, enabled, secondary = true)

    @JvmStatic
    @Composable
    fun ToolbarDivider(composer: Composer, changed: Int) =
        Box(Modifier.width(1.dp).height(24.dp).background(appColors().outline))

    /** 加粗: on while [bold]; [checked] enables it. */
    @JvmStatic
    @Composable
    fun BoldToggle(icon: ImageVector, checked: Boolean, bold: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) =
        button(icon, if (bold) "取消加粗" else "加粗", onClick, checked, secondary = false)

    @Composable
    private fun button(icon: ImageVector, label: String, onClick: Function0<*>, enabled: Boolean, secondary: Boolean) {
        val colors = appColors()
        val tint = if (!enabled) colors.onSurfaceVariant else if (secondary) colors.onSurface else colors.primary
        Row((if (enabled) Modifier.labeledClickable(label) { onClick.invoke() } else Modifier).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = tint)
            Text(label, color = tint)
        }
    }
}
