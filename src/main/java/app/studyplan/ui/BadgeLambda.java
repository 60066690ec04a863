/*
 * Holds the six arguments of StudyPlanScreensKt.ScoreProgressBar and, when invoked as a
 * two-argument function with a b1.o_2 composer, calls ScoreProgressBar again with those same
 * stored values.
 */
package app.studyplan.ui;

public final class BadgeLambda implements kotlin.jvm.functions.Function2 {
    public final int width;
    public final int height;
    public final Integer badgeCount;
    public final float weight;
    public final s1.q_2 style;
    public final int flags;

    public BadgeLambda(int width, int height, Integer badgeCount, float weight, s1.q_2 style, int flags) {
        this.width = width;
        this.height = height;
        this.badgeCount = badgeCount;
        this.weight = weight;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        ((Integer) arg1).intValue();
        // The stored flags get their lowest bit set before passing through b1.u_2.L; the Integer
        // second argument is unboxed, but its value is not used.
        int changedFlags = this.flags | 1;
        int updatedFlags = b1.u_2.L(changedFlags);
        StudyPlanScreensKt.ScoreProgressBar(this.width, this.height, this.badgeCount, this.weight, this.style, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
