/*
 * A callback that writes a float into a shared Ref.FloatRef and calls a() on the change object.
 */
package app.ui2

import kotlin.jvm.internal.Ref
import m2.w_2

class ValueChangeListener(private val valueHolder: Ref.FloatRef, private val mode: Int) : (w_2, Float) -> Unit {
    override fun invoke(change: w_2, floatValue: Float) {
        when (this.mode) {
            0 -> {
                // Mode 0 accumulates, so 2.5 then 1.5 adds 4.0 in total. Other modes overwrite the
                // stored value.
                valueHolder.element += floatValue
                change.a()
            }
            else -> {
                change.a()
                valueHolder.element = floatValue
            }
        }
    }
}
