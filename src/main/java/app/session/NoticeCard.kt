package app.session

import androidx.compose.runtime.Composable
import app.ui2.EmptyState
import app.ui2.EmptyStateVariant
import app.ui2.AppIcons

/** A notice in place of a screen's content, e.g. when no child is added yet. */
@Composable
fun NoticeCard(message: String, accent: EmptyStateVariant) {
    EmptyState(icon = AppIcons.Child, title = message, accent = accent)
}
