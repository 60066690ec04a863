/*
 * Wraps an Android KeyEvent so that two wrappers are equal, and hash alike, exactly when their
 * KeyEvents are equal.
 */
package app.keyevent

import android.view.KeyEvent

class KeyEventHolder(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return other is KeyEventHolder &&
                nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
