/*
 * Declares one factory that builds a suspendable action from a context, a state store and a render
 * state.
 */
package app.bytes2;

import app.state.StateStore;

import app.render.state.RenderState;

public interface SessionFactory {
    public SuspendAction createSession(
            final Object context,
            final StateStore state,
            final RenderState emitter
    );
}
