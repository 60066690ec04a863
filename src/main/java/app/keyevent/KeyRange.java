/*
 * A modifier element carrying a key-down and a key-up callback. d builds a new KeyHandler holding
 * both, and f copies them onto an existing one so the node can be reused. Equality compares the
 * callbacks by identity, and hashCode combines their hashes.
 */
package app.keyevent;

import app.ui.modifier.p_2;

import app.ui.render.y0_2;

final class KeyRange extends y0_2 {
    public final kotlin.jvm.functions.Function1 start;
    public final kotlin.jvm.functions.Function1 end;

    public KeyRange(kotlin.jvm.functions.Function1 start, kotlin.jvm.functions.Function1 end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final p_2 d() {
        KeyHandler node = new KeyHandler();
        node.keyDownHandler = this.start;
        node.keyUpHandler = this.end;
        return node;
    }

    @Override
    public final void f(p_2 node) {
        // The cast is unchecked, so f must only receive nodes that d produced.
        KeyHandler node2 = (KeyHandler) node;
        node2.keyDownHandler = this.start;
        node2.keyUpHandler = this.end;
    }

    @Override
    public final int hashCode() {
        kotlin.jvm.functions.Function1 startHandler = this.start;
        // Null callbacks hash as 0. For example, with both null the result is 0 * 31 + 0 = 0.
        int start = (startHandler == null ? 0 : startHandler.hashCode()) * 31;
        kotlin.jvm.functions.Function1 endHandler = this.end;
        return start + (endHandler != null ? endHandler.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyRange)) {
            return false;
        }
        KeyRange onKeyEventElement = (KeyRange) obj;
        // Uses == rather than equals, so two distinct lambda instances count as different elements
        // even if they behave the same.
        return this.start == onKeyEventElement.start && this.end == onKeyEventElement.end;
    }
}
