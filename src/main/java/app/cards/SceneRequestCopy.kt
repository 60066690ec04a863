/*
 * A separate type with exactly the same fields as SceneRequest.
 */
package app.cards

internal class SceneRequestCopy(
    val imagePath: String?,
    val backgroundPath: String?,
    val label: String?,
    val hints: Pair<Float, Float>?,
    val layout: DragMode,
)
