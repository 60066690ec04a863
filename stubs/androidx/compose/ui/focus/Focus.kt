// Stand-in for Compose UI's focus (androidx.compose.ui.focus): requesters and properties are carried;
// there is no keyboard, so asking for focus does nothing.
@file:JvmName("FocusKt")

package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.plain

class FocusRequester {
    fun requestFocus() {}
    fun freeFocus(): Boolean = true
    fun captureFocus(): Boolean = true

    companion object {
        val Default = FocusRequester()
    }
}

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
}

class FocusProperties {
    var canFocus: Boolean = true
}

interface FocusManager {
    fun clearFocus(force: Boolean = false)
    fun moveFocus(direction: Int): Boolean = false
}

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = plain("focusRequester")
fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier = plain("focusProperties")
fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = plain("onFocusChanged")
