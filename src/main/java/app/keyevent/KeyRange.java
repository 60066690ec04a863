package app.keyevent;

import app.ui.modifier.p_2;

import app.ui.render.y0_2;

/**
 * Holds a key-down and a key-up handler; either may be null.
 */
final class KeyRange extends y0_2 {
    public final na.c_2 start;
    public final na.c_2 end;

    public KeyRange(na.c_2 start, na.c_2 end) {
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

    /**
     * Updates an existing node in place instead of building a new one.
     */
    @Override
    public final void f(p_2 node) {
        KeyHandler node2 = (KeyHandler) node;
        node2.keyDownHandler = this.start;
        node2.keyUpHandler = this.end;
    }

    @Override
    public final int hashCode() {
        na.c_2 startHandler = this.start;
        // 31 * hash(start) + hash(end), with null counting as 0.
        int start = (startHandler == null ? 0 : startHandler.hashCode()) * 31;
        na.c_2 endHandler = this.end;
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
        // Handlers compare by identity, so two equal-looking but distinct lambdas make the
        // elements unequal.
        return this.start == onKeyEventElement.start && this.end == onKeyEventElement.end;
    }
}
