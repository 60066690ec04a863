/*
 * Runs one list composable again for the stored items and q_2 value. Mode 0 calls
 * CardComposables.SectionContent, while mode 1 and any other mode call
 * ReviewScreens.ReviewHistory. Every branch passes u_2.L(49) as the last argument, whatever int it
 * receives.
 */
package app.review.ui2;

import app.memory.mascot.ReviewScreens;
import app.feed.o_2;
import app.feed.u_2;
import java.util.List;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.q_2;
import kotlin.Unit;

// Composable callback; mode selects which section composable runs.
public final class SectionContentLambda implements Function2 {
    public final int mode;

    public final List items;

    public final q_2 onAction;

    /**
     * The mode is the fourth argument.
     */
    public SectionContentLambda(List items, q_2 onAction, int i, int i2) {
        this.mode = i2;
        this.items = items;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 it = (o_2) obj;
                ((Integer) obj2).intValue();
                int i2 = 49;
                CardComposables.SectionContent(items, onAction, it, u_2.L(i2));
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 it = (o_2) obj;
                ((Integer) obj2).intValue();
                int i2 = 49;
                ReviewScreens.ReviewHistory(items, onAction, it, u_2.L(i2));
                return Unit.INSTANCE;
            }
            default: {
                o_2 it = (o_2) obj;
                ((Integer) obj2).intValue();
                int i2 = 49;
                ReviewScreens.ReviewHistory(items, onAction, it, u_2.L(i2));
                return Unit.INSTANCE;
            }
        }
    }
}
