/*
 * Replays ReviewScreens.SizedPlaceholder with a stored size, padding and spacing, in that argument
 * order. The flags come from b1.u_2.L applied to the constant 439, not from a stored value.
 */
package app.memory.mascot;

public final class SizedContent implements kotlin.jvm.functions.Function2 {
    public final float $size;
    public final float $spacing;
    public final float $padding;

    public SizedContent(int $changed, float $size, float $padding, float $spacing) {
        this.$size = $size;
        this.$spacing = $spacing;
        this.$padding = $padding;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        updatedFlags = b1.u_2.L(439);
        ReviewScreens.SizedPlaceholder($size, $padding, $spacing, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
