/*
 * Bundles optional paths, a label and hints with the layout for one scene.
 */
package app.cards

internal class SceneRequest(
    val imagePath: String?,
    val backgroundPath: String?,
    val label: String?,
    val hints: Pair<Float, Float>?,
    val layout: DragMode,
)
