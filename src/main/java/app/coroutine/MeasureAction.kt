/*
 * Places one measured child against its parent when run with a placement context. The mode picks
 * the call: most modes use place or placeRelative at 0, 0. Mode 10 computes its own offset so the
 * child sits at the right edge when the direction is not left-to-right.
 */
package app.coroutine

import layout.MeasuredChild
import layout.PlacementContext
import unit.Direction
import unit.PackedOffset

class MeasureAction(
    val placeable: MeasuredChild,
    val mode: Int,
) : (PlacementContext) -> Any? {
    override fun invoke(scope: PlacementContext): Any? {
        when (mode) {
            0, 3, 4, 5, 14, 15, 16 -> PlacementContext.place(scope, placeable, 0, 0)
            1, 2, 6, 7, 8, 9, 11, 12, 13 -> PlacementContext.placeRelative(scope, placeable, 0, 0)
            10 -> {
                val direction = scope.direction()
                val ltr = Direction.Ltr
                // Mirrors the horizontal position when the layout is not left-to-right.
                if (direction != ltr && scope.parentWidth() != 0) {
                    // For a parent 300 wide and a child 100 wide, x is 200, so the child's right
                    // edge meets the parent's.
                    val x = scope.parentWidth() - placeable.width
                    val y = 0
                    PlacementContext.prepare(scope, placeable)
                    // The packed long holds y in the low 32 bits and x - y in the high 32 bits,
                    // which is just x because y is 0. offsetCorrection is added on top.
                    placeable.placeAt(
                        PackedOffset.plus(
                            (y.toLong() and 0xffffffffL) or ((x - y).toLong() shl 32),
                            placeable.offsetCorrection,
                        ),
                        0.0f,
                        null,
                    )
                } else {
                    // Left-to-right layouts, and any layout with a zero parent width, place the
                    // child at 0, 0 plus its offsetCorrection.
                    PlacementContext.prepare(scope, placeable)
                    placeable.placeAt(PackedOffset.plus(0L, placeable.offsetCorrection), 0.0f, null)
                }
                return Unit
            }

            else -> PlacementContext.place(scope, placeable, 0, 0)
        }
        return Unit
    }
}
