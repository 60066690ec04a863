/*
 * Single-method callback that receives a Painter through onAction.
 */
package app.events;

import app.render.state.Painter;

public interface ActionCallback {
    void onAction(Painter onAction);
}
