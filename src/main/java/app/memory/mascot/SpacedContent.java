/*
 * Replays MascotKt.ConfettiRain with five stored values, passed in the constructor's order:
 * $padding, $y, $radius, $height and the s1.q_2 value held in $alpha. The flags come from b1.u_2.L
 * applied to the constant 3505.
 */
package app.memory.mascot;

public final class SpacedContent implements kotlin.jvm.functions.Function2 {
    public final float $padding;
    public final float $radius;
    public final int $y;
    public final float $height;
    public final s1.q_2 $alpha;

    public SpacedContent(float $padding, int $y, float $radius, float $height, s1.q_2 $alpha, int $changed) {
        this.$padding = $padding;
        this.$radius = $radius;
        this.$y = $y;
        this.$height = $height;
        this.$alpha = $alpha;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        updatedFlags = b1.u_2.L(3505);
        MascotKt.ConfettiRain($padding, $y, $radius, $height, $alpha, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
