/*
 * Supplies an e2.b_2 on request; EmptyState implements it by returning null.
 */
package app.canvas;

public interface DrawableSource {

    public abstract e2.b_2 getDrawable();
}
