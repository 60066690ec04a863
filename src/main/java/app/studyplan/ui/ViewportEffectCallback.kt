/*
 * Tracks where a plan slot sits on screen. Kind 0 creates a BoundsRegistration from the same drag
 * state, slot and flag. Any other kind computes bounds from the layout coordinates and puts them
 * under the slot, in groupBounds when grouped and in itemBounds otherwise.
 */
package app.studyplan.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.feature.roadmap.PlanSlot

/**
 * Keeps the on-screen bounds of [slot] in [dragState]; [grouped] picks which bounds map is used.
 */
class ViewportEffectCallback(
    val dragState: PlanDragState,
    val slot: PlanSlot,
    val grouped: Boolean,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                arg as DisposableEffectScope
                BoundsRegistration(dragState, slot, grouped)
            }

            else -> {
                val coordinates = arg as LayoutCoordinates
                val bounds = q2.z_2.f(coordinates, true)
                (if (grouped) dragState.groupBounds else dragState.itemBounds).put(slot, bounds)
                Unit
            }
        }
    }
}
