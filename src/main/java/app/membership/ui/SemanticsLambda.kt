/*
 * Semantics block whose mode chooses which property is written. Mode 0 writes only selected. Any
 * other value writes only contentDescription, built from first and second joined by a comma and a
 * space.
 */
package app.membership.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

class SemanticsLambda(
    private val mode: Int,
    private val first: String,
    private val second: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (mode) {
            // Selected when both values match
            0 -> receiver.selected = first == second
            else -> receiver.contentDescription = "$first, $second"
        }
    }
}
