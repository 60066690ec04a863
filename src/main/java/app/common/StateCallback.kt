package app.common

import androidx.compose.runtime.MutableState

/** Hands its argument to the callback that [state] holds now, so a callback kept by a view stays the latest one. */
class StateCallback(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        (state.value as (Any?) -> Unit).invoke(arg)
    }
}
