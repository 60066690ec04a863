/*
 * Places two already measured children side by side at the top, with the second starting after
 * half the width plus the gap.
 */
package app.gift

import androidx.compose.ui.layout.Placeable

class SpacedPlacementBlock(
    private val first: Placeable,
    private val second: Placeable,
    private val halfWidth: Int,
    private val spacing: Int,
) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(scope) {
                first.placeRelative(0, 0)
                // placeRelative mirrors these x offsets in right-to-left layouts.
                second.placeRelative(halfWidth + spacing, 0)
            }
        }
    }
