/*
 * Redraws a SizedSpacer of the stored size. Mode 0 uses the CardComposables version with u_2.L(7),
 * and any other mode uses the StudyPlanScreensKt version with u_2.L(1).
 */
package app.review.ui2;

import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.o_2;
import app.feed.u_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition callback; mode selects which sized spacer is redrawn.
public final class FloatLambda implements Function2 {
    public final int mode;

    public final float size;

    /**
     * The size is the first argument and the mode is the third.
     */
    public FloatLambda(float f, int i, int i2) {
        this.mode = i2;
        this.size = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 composer = (o_2) obj;
                ((Integer) obj2).getClass();
                CardComposables.SizedSpacer(size, composer, u_2.L(7));
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer2 = (o_2) obj;
                ((Integer) obj2).getClass();
                StudyPlanScreensKt.SizedSpacer(size, composer2, u_2.L(1));
                return Unit.INSTANCE;
            }
        }
    }
}
