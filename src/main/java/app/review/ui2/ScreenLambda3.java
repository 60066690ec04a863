/*
 * Runs a TitleBar again for the stored header, title and back callback. Mode 0 picks the
 * KnowledgeCardsKt version, mode 1 the CardComposables version, and any other mode the
 * MistakeGroupUi version. Each call passes u_2.L of flags with bit 0 set first and the composer
 * second.
 */
package app.review.ui2;

import app.mistake.ui2.MistakeGroupUi;
import app.feed.o_2;
import app.feed.u_2;
import f2.f_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition callback; mode selects which title bar is redrawn.
public final class ScreenLambda3 implements Function2 {
    public final int mode;
    public final String title;
    public final f_2 header;
    public final Function0 onBack;
    public final int flags;

    /**
     * In this form the first int is flags and the second is mode.
     */
    public ScreenLambda3(int i, int i2, f_2 header, String str, Function0 function0) {
        this.mode = i2;
        this.title = str;
        this.header = header;
        this.onBack = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 composer = (o_2) obj;
                ((Integer) obj2).intValue();
                KnowledgeCardsKt.TitleBar(u_2.L(this.flags | 1), composer, this.header, this.title, this.onBack);
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 composer2 = (o_2) obj;
                ((Integer) obj2).intValue();
                CardComposables.TitleBar(u_2.L(this.flags | 1), composer2, this.header, this.title, this.onBack);
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer3 = (o_2) obj;
                ((Integer) obj2).intValue();
                MistakeGroupUi.TitleBar(u_2.L(this.flags | 1), composer3, this.header, this.title, this.onBack);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This form always sets mode 2, so it reaches the MistakeGroupUi branch.
     */
    public ScreenLambda3(f_2 header, String str, Function0 function0, int i) {
        this.mode = 2;
        this.header = header;
        this.title = str;
        this.onBack = function0;
        this.flags = i;
    }
}
