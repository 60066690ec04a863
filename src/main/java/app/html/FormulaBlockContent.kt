/*
 * A composable that draws a rendered formula's bitmap inside a Box filling the available width;
 * instances can be passed wherever a @Composable (String) -> Unit is expected.
 */
package app.html

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shows a rendered formula bitmap at a fixed size inside a full-width box
class FormulaBlockContent(
    val formula: RenderedFormula,
    val paddingX: Float,
    val paddingY: Float,
) : @Composable (String) -> Unit {
    @Composable
    override fun invoke(it: String) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                bitmap = formula.bitmap,
                contentDescription = null,
                modifier = Modifier.size(paddingX.dp, paddingY.dp),
            )
        }
    }
}
