/*
 * Singleton DrawableSource with no drawable: getDrawable returns null, every EmptyState equals
 * every other, and all of them share one fixed hash and the text "Empty".
 */
package app.canvas;

public final class EmptyState implements DrawableSource {

    public static final EmptyState INSTANCE = new EmptyState();

    public e2.b_2 getDrawable() {
        return null;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof EmptyState) ? false : true;
        }
    }

    // 返回一个常量，用于表示空状态的哈希值
    public int hashCode() {
        return -1625786264;
    }

    public String toString() {
        return "Empty";
    }
}
