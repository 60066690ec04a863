/*
 * Adapts two composable calls to a Function2 that takes a Composer and an Integer. Id 0 calls
 * selectionLabel with act, the Modifier2, flags from the constant 1 and the stored $changed. Any
 * other id calls SectionDivider with flags from $changed ORed with 1. The three-argument
 * constructor sets id 1 and the four-argument one sets id 0.
 */
package com.valvito.app.feature.print;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.membership.ui.MembershipScreensKt;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PrintSectionLambda implements Function2 {
    public final int $r8$classId;
    public final boolean act;
    public final Modifier2 text;
    public final int $changed;

    public PrintSectionLambda(boolean act, Modifier2 text, int changed) {
        this.$r8$classId = 1;
        this.act = act;
        this.text = text;
        this.$changed = changed;
    }

    public PrintSectionLambda(boolean act, Modifier2 text, int defaults, int changed) {
        this.$r8$classId = 0;
        this.act = act;
        this.text = text;
        this.$changed = changed;
    }

    @Override  // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch(this.$r8$classId) {
            case 0: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                int flags = ComposerOps.updateChangedFlags(1);
                // In this variant $changed goes through as a separate argument, and the flags come
                // from the constant 1.
                PrintComposablesKt.selectionLabel(this.act, this.text, composer, flags, this.$changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                // Here $changed itself becomes the flags, with bit 0 forced on before
                // updateChangedFlags.
                int flags = ComposerOps.updateChangedFlags(this.$changed | 1);
                MembershipScreensKt.SectionDivider(flags, composer, this.text, this.act);
                return Unit.INSTANCE;
            }
        }
    }
}
