/*
 * A two-argument function object whose variant, fixed by the constructor, picks between
 * WidgetComponents.CountText and v0.a_2.e; argument, value and number feed whichever call is
 * chosen.
 */
package app.review.ui;

import app.study.Overview;

public final class TextLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object argument;
    public final long value;
    public final int number;

    public TextLambda(int number, b5.a_2 argument, long value, int flags) {
        this.variant = 0;
        // number is CountText's first argument in variant 0, but only a flags input in variant 1.
        this.number = number;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b5.a_2 provider = (b5.a_2) this.argument;
                b1.o_2 composer = (b1.o_2) obj;
                ((Number) obj2).intValue();
                int changed = b1.u_2.L(1);
                WidgetComponents.CountText(this.number, provider, this.value, composer, changed);
                break;
            default:
                Overview overview = (Overview) this.argument;
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Number) obj2).intValue();
                // Forces the low bit on before L: number 4 becomes 5, while 5 stays 5.
                int changed2 = b1.u_2.L(this.number | 1);
                v0.a_2.e(overview, this.value, composer2, changed2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    public TextLambda(Overview overview, long value, int number) {
        this.variant = 1;
        this.argument = overview;
        this.value = value;
        this.number = number;
    }
}
