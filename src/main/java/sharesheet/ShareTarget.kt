package sharesheet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** One place the share sheet offers: its label, its icon and what a click does. */
class ShareTarget(val label: String, val icon: ShareIcon, val onClick: () -> Unit)

/** A share target's icon: a drawable (WeChat, timeline, poster) or a tinted vector (more). */
sealed interface ShareIcon

class DrawableShareIcon(val resId: Int) : ShareIcon

class VectorShareIcon(val imageVector: ImageVector, val tint: Color) : ShareIcon
