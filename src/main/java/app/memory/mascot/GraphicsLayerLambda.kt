/*
 * Sets the layer's alpha straight from offset; when not collapsed, scale and Z rotation follow
 * progress, and when collapsed they stay at 1 and 0.
 */
package app.memory.mascot

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    val offset: Float,
    val progress: Float,
    val collapsed: Boolean,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = offset
        val scale = if (collapsed) 1f else lerp(0.4f, 1f, progress)
        scope.scaleX = scale
        scope.scaleY = scale
        scope.rotationZ = if (collapsed) 0f else lerp(-12f, -4f, progress)
    }
}
