/*
 * A modifier node that forwards key presses and releases to optional callbacks, wrapping each
 * event in a KeyEventHolder. KeyRange fills both fields when it creates or updates the node. When
 * a callback is absent, the matching method returns false.
 */
package app.keyevent;

import android.view.KeyEvent;

import app.ui.modifier.p_2;

public final class KeyHandler extends p_2 implements KeyEventListener {
    public kotlin.jvm.functions.Function1 keyDownHandler;
    public kotlin.jvm.functions.Function1 keyUpHandler;

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        kotlin.jvm.functions.Function1 handler = this.keyDownHandler;
        if (handler != null) {
            return (Boolean)handler.invoke((Object)new KeyEventHolder(keyEvent));
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(KeyEvent keyEvent) {
        kotlin.jvm.functions.Function1 handler = this.keyUpHandler;
        if (handler != null) {
            return (Boolean)handler.invoke((Object)new KeyEventHolder(keyEvent));
        }
        return false;
    }
}
