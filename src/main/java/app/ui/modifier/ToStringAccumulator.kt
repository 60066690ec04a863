/*
 * Fold step for CombinedModifier.toString that joins element strings with ", ", starting from the
 * first element alone.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier

object ToStringAccumulator : (String, Modifier.Element) -> String {
    override fun invoke(acc: String, element: Modifier.Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
