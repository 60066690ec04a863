/*
 * Wraps one of two composable calls, CardComposables.FilterChip for variant 0 and
 * MistakeComposables2.ActionItem otherwise, as a two-argument function of a composer and an
 * Integer. Both receive the same captured style, label, callback and two booleans, plus
 * b1.u_2.L(sync | 1).
 */
package app.review.ui2;

import app.mistake.ui2.MistakeComposables2;

public final class ModeActionLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 onDone;
    public final int sync;
    public final f2.f_2 target;
    public final boolean selected;
    public final boolean enabled;
    public final String label;

    /**
     * The first int is kept as sync, z becomes selected and z2 becomes enabled, so the parameter
     * order differs from the order the values are later passed in.
     */
    public ModeActionLambda(int i, int variant, f2.f_2 textStyle, String str, kotlin.jvm.functions.Function0 function0, boolean z, boolean z2) {
        this.variant = variant;
        this.target = textStyle;
        this.selected = z;
        this.enabled = z2;
        this.label = str;
        this.onDone = function0;
        this.sync = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                // The unboxed Integer is discarded, though the cast and unboxing still throw on a
                // null or non-Integer argument. sync | 1 sets the lowest bit before conversion, so
                // sync 0 and sync 1 both pass 1 to b1.u_2.L.
                CardComposables.FilterChip(b1.u_2.L(this.sync | 1), composer, this.target, this.label, this.onDone, this.selected, this.enabled);
                return kotlin.Unit.INSTANCE;
            default:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                MistakeComposables2.ActionItem(b1.u_2.L(this.sync | 1), composer2, this.target, this.label, this.onDone, this.selected, this.enabled);
                return kotlin.Unit.INSTANCE;
        }
    }
}
