/*
 * Adds a key-down and a key-up callback to j_2, each returning a boolean result.
 */
package app.keyevent;

import android.view.KeyEvent;

import app.ui.render.j_2;

public interface KeyEventListener extends j_2 {
    public boolean onKeyDown(KeyEvent keyEvent);

    public boolean onKeyUp(KeyEvent keyEvent);
}
