/*
 * Adapts one of three composable calls to a Function2 that takes a Composer and an Integer, picked
 * by the class id set at construction: 0 calls pagePicker, 1 calls TermsAgreement, and any other
 * id calls CountIndicator. Each path passes the stored int and Function1 and returns Unit. The
 * Integer argument is only cast and never read. The changed flags come from updateChangedFlags on
 * a constant, except in case 1, where the stored int is ORed with 1.
 */
package com.valvito.app.feature.print;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.login.ComposeScreensKt;
import app.review.ui2.DictationScreenKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PrintColumnLambda implements Function2 {
    public final int $r8$classId;
    public final Function1 $content;
    public final int $totalPages;

    /**
     * Lets the caller set the class id; the two-argument constructor below always uses id 1.
     */
    public PrintColumnLambda(int totalPages, Function1 content, int defaults, int classId) {
        this.$r8$classId = classId;
        this.$totalPages = totalPages;
        this.$content = content;
    }

    public PrintColumnLambda(Function1 content, int totalPages) {
        this.$r8$classId = 1;
        this.$content = content;
        this.$totalPages = totalPages;
    }

    @Override  // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch(this.$r8$classId) {
            case 0: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                // The flags come from the constant 1, not from the incoming Integer.
                int flags = ComposerOps.updateChangedFlags(1);
                PrintComposablesKt.pagePicker(this.$totalPages, flags, composer, this.$content);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                // Here the stored int serves as the caller's changed flags; OR with 1 sets bit 0
                // before updateChangedFlags.
                int flags = ComposerOps.updateChangedFlags(this.$totalPages | 1);
                ComposeScreensKt.TermsAgreement(this.$content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                int flags = ComposerOps.updateChangedFlags(1);
                DictationScreenKt.CountIndicator(this.$totalPages, flags, composer, this.$content);
                return Unit.INSTANCE;
            }
        }
    }
}
