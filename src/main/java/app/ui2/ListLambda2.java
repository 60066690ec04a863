/*
 * Holds the arguments of one of two list editor composables so they can be replayed with a
 * composer. Both constructors take the same five values in different parameter orders, and that
 * order decides kind. String before Function1 gives kind 0, which calls CardUiKt.optionGrid.
 * Function1 before String gives kind 1, which calls StudyPlanScreensKt.renderGroupEditor.
 */
package app.ui2;

import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.Composer;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ListLambda2 implements Function2 {
    public final int kind;
    public final List items;
    public final String min;
    public final Function1 max;
    public final s1.q_2 currentValue;
    public final int changed;

    public ListLambda2(List items, String min, Function1 max, s1.q_2 currentValue, int changed) {
        this.kind = 0;
        this.items = items;
        this.min = min;
        this.max = max;
        this.currentValue = currentValue;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        switch (kind) {
            // Any kind other than 0 lands here. Both branches pass changed | 1 and the composer
            // first, then min, items, max and currentValue in the same order.
            default: {
                StudyPlanScreensKt.renderGroupEditor(b1.u_2.L(changed | 1), composer, min, items, max, currentValue);
                break;
            }
            case 0: {
                CardUiKt.optionGrid(b1.u_2.L(changed | 1), composer, min, items, max, currentValue);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ListLambda2(List items, Function1 max, String min, s1.q_2 currentValue, int changed) {
        this.kind = 1;
        this.items = items;
        this.max = max;
        this.min = min;
        this.currentValue = currentValue;
        this.changed = changed;
    }
}
