/*
 * Holds a width, height, modifier and two flag ints, and on each invoke passes them with the
 * composer to one of three LoadingIndicatorKt composables.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedContentLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final float $height;
    public final s1.q_2 $modifier;
    public final int variant;
    public final float $width;

    /**
     * The last argument picks the target: 0 for IndicatorBox, 1 for IndicatorBar, any other value
     * for IndicatorLine.
     */
    public SizedContentLambda(float f, float f2, s1.q_2 modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.$width = f;
        this.$height = f2;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // Bit 0 of the stored changed flags is set before L, so a stored 6 becomes 7;
                // $$default passes through unchanged.
                LoadingIndicatorKt.IndicatorBox(this.$width, this.$height, this.$modifier, composer, b1.u_2.L(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                LoadingIndicatorKt.IndicatorBar(this.$width, this.$height, this.$modifier, composer2, b1.u_2.L(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                b1.o_2 composer3 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                LoadingIndicatorKt.IndicatorLine(this.$width, this.$height, this.$modifier, composer3, b1.u_2.L(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
