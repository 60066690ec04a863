/*
 * Applies one scale to both axes, plus an alpha, to a graphics layer. Each value is read from a
 * Compose State whenever the block runs. Both branches of the kind switch set the same three
 * properties.
 */
package app.update

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    private val scale: State<Float>,
    private val alpha: State<Float>,
    private val _resultKind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        when (_resultKind) {
            0 -> p1.let {
                it.scaleX = scale.value
                it.scaleY = scale.value
                it.alpha = alpha.value
            }
            else -> p1.let {
                it.scaleX = scale.value
                it.scaleY = scale.value
                it.alpha = alpha.value
            }
        }
    }
}
