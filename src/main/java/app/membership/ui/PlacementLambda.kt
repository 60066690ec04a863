/*
 * Places a measured Placeable shifted by offsetPx in the direction picked by mode. Modes 0 to 2
 * use place, which ignores layout direction. Mode 3 and any other value use placeRelative, which
 * mirrors x in right-to-left layouts.
 */
package app.membership.ui

import androidx.compose.ui.layout.Placeable

class PlacementLambda(
    private val offsetPx: Int,
    private val mode: Int,
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            when (mode) {
                0 -> placeable.place(-offsetPx, 0, 0f)
                1 -> placeable.place(offsetPx, 0, 0f)
                2 -> placeable.place(0, -offsetPx, 0f)
                3 -> placeable.placeRelative(0, -offsetPx)
                else -> placeable.placeRelative(-offsetPx, 0)
            }
        }
    }
}
