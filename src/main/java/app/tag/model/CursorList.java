/*
 * A list paired with a mutable int cursor; the one-argument constructor leaves cursor at 0.
 */
package app.tag.model;

import java.util.ArrayList;

public final class CursorList {
    public final ArrayList items;
    public int cursor;

    public CursorList(ArrayList array) {
        this.items = array;
    }

    public CursorList(int cursor, ArrayList array) {
        this.items = array;
        this.cursor = cursor;
    }
}
