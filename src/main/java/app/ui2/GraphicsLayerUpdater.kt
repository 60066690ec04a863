/*
 * A callback that passes the current valueState value to the layer object, calling m for kind 0
 * and c for every other kind.
 */
package app.ui2

import androidx.compose.runtime.State
import z1.n0_2

class GraphicsLayerUpdater(private val valueState: State<Float>, private val kind: Int) : (n0_2) -> Unit {
    override fun invoke(graphicsLayer: n0_2) {
        when (this.kind) {
            0 -> graphicsLayer.m(valueState.value)
            1 -> graphicsLayer.c(valueState.value)
            else -> graphicsLayer.c(valueState.value)
        }
    }
}
