/*
 * Stores start and end values, a duration, a delay and a stroke width, and on invoke passes them
 * with the composer to StudyPlanScreensKt.showProgressBars.
 */
package app.studyplan.ui;

public final class RangeLambda implements kotlin.jvm.functions.Function2 {
    public final double startValue;
    public final double endValue;
    public final long durationMillis;
    public final long delayMillis;
    public final float strokeWidth;

    public RangeLambda(double startValue, double endValue, long durationMillis, long delayMillis, float strokeWidth, int flags) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        b1.o_2 composer = (b1.o_2) arg0;
        ((Integer) arg1).intValue();
        // The flags given to b1.u_2.L are the constant 24577 rather than a constructor argument,
        // so every invocation passes the same value.
        int updatedFlags = b1.u_2.L(24577);
        StudyPlanScreensKt.showProgressBars(this.startValue, this.endValue, this.durationMillis, this.delayMillis, this.strokeWidth, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
