/*
 * Holds the label, width, height and two float arrays (offsets and weights) that describe one
 * card's layout, all in final fields set once by the constructor.
 */
package app.cards;

public final class CardLayout {

    public final String label;

    public final float width;

    public final float height;

    public final float[] weights;

    public final float[] offsets;

    /**
     * Arguments come in the order label, width, offsets, height, weights, which is not the field
     * order. Callers passing values by field order would swap offsets and height. Both arrays are
     * stored by reference, so later writes to them show through this object.
     */
    public CardLayout(String label, float width, float[] offsets, float height, float[] weights) {
        this.label = label;
        this.width = width;
        this.offsets = offsets;
        this.height = height;
        this.weights = weights;
    }
}
