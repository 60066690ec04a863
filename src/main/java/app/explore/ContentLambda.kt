package app.explore

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Scoped content lambda: kinds 0 and 2 emit [content] directly as a list item,
 * kind 1 wraps it in a vertically scrollable column inside a BoxWithConstraints.
 */
internal class ContentLambda(
    private val kind: Int,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Every kind except 1 ignores scope, so any value may be passed for those.
        when (kind) {
            0 -> {
                content()
            }
            1 -> {
                // Throws ClassCastException unless scope is a BoxWithConstraintsScope; the box's
                // maxHeight is read here because height constraints inside verticalScroll are
                // unbounded.
                val boxScope = scope as BoxWithConstraintsScope
                // Scrolls vertically while filling at least the available height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .heightIn(min = boxScope.maxHeight)
                        .padding(horizontal = 20.dp),
                ) { content() }
            }
            else -> content()
        }
    }
}
