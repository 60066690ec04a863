/*
 * Helpers that reduce an Android KeyEvent to packed or small integer values, and attach key
 * callbacks to a modifier chain by appending a KeyRange element.
 */
package app.keyevent;

import android.view.KeyEvent;

import app.ui.modifier.q_2;

public abstract class KeyEvents {
    /**
     * Example: key code 29 gives 29 << 32 = 124554051584. The low 32 bits are always zero because
     * of the 0 & mask.
     */
    public static final long keyCodeToLong(int i) {
        int defaultCode = KeyCodes.DEFAULT;
        // key code packed into the high 32 bits
        return ((long) i << 32) | (0 & 4294967295L);
    }

    public static final long keyEventToLong(KeyEvent keyEvent) {
        return KeyEvents.keyCodeToLong(keyEvent.getKeyCode());
    }

    // ACTION_DOWN maps to 2, ACTION_UP to 1, anything else to 0
    public static final int keyEventType(KeyEvent keyEvent) {
        int n = keyEvent.getAction();
        n = n != 0 ? (n != 1 ? 0 : 1) : 2;
        return n;
    }

    /**
     * Leaves the key-up slot null, so the resulting KeyHandler returns false for every release.
     */
    public static final q_2 withOnKeyDown(q_2 modifier, kotlin.jvm.functions.Function1 handler) {
        return modifier.a(new KeyRange(handler, null));
    }

    public static final q_2 withOnKeyUp(q_2 modifier, kotlin.jvm.functions.Function1 handler) {
        return modifier.a(new KeyRange(null, handler));
    }
}
