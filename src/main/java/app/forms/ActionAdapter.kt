/*
 * Adapts a no-argument action to a one-argument function; kind picks whether the action's result
 * is dropped for Unit, cast to Offset, or converted to Float.
 */
package app.forms

import androidx.compose.ui.geometry.Offset
import app.study.PlanPeriod

class ActionAdapter(val action: () -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> { action(); Unit }
        1 -> action() as Offset
        2 -> action() as Offset
        3 -> { action(); Unit }
        4 -> { action(); Unit }
        5 -> { action(); Unit }
        6 -> { action(); Unit }
        // Kind 7 runs the action only when the argument is PlanPeriod.Monthly.
        7 -> { if (o as PlanPeriod == PlanPeriod.Monthly) action(); Unit }
        8 -> { action(); Unit }
        9 -> { action(); Unit }
        10 -> { action(); Unit }
        else -> (action() as Number).toFloat()
    }
}
