/*
 * Holds the label, icon, enabled flag and click action of one toolbar entry.
 */
package app.imagecolor

import androidx.compose.ui.graphics.vector.ImageVector

class ToolbarItem(
    val label: String?,
    val icon: ImageVector,
    val enabled: Boolean,
    val onClick: () -> Unit,
)
