/*
 * Sets the accessibility semantics for a tab that shows a pending count. It sets a content
 * description built from fixed text around the count, the selected flag, and the Tab role.
 */
package app.studyplan.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

class PendingCountSemantics(
    private val pendingCount: Int,
    private val isSelected: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(props: SemanticsPropertyReceiver) {
        // The count is placed between a fixed prefix and a fixed suffix. For example, a count of 3
        // yields the prefix, then 3, then the suffix.
        props.contentDescription = "\u5f85\u5b89\u6392 " + pendingCount + " \u9879"
        props.selected = isSelected
        props.role = Role.Tab
    }
}
