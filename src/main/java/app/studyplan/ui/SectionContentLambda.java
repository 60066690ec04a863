/*
 * A Function2 that calls StudyPlanUiKt.SectionContent again with the items, minimum width, two
 * gaps and label flag captured at construction. It takes the composer from p1, passes b1.u_2.L(1)
 * as the last argument, ignores p2 and returns Unit.
 */
package app.studyplan.ui;

import java.util.List;

/** Restart lambda for the section content composable. */
public final class SectionContentLambda implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final float minWidth;
    public final float horizontalGap;
    public final float verticalGap;
    public final boolean showLabels;

    /**
     * The trailing int is not stored.
     */
    public SectionContentLambda(List items, float minWidth, float horizontalGap, float verticalGap, boolean showLabels, int unused) {
        this.items = items;
        this.minWidth = minWidth;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.showLabels = showLabels;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b1.o_2 composer = (b1.o_2) p1;
        int changed = b1.u_2.L(1);
        StudyPlanUiKt.SectionContent(items, minWidth, this.horizontalGap, verticalGap, showLabels, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
