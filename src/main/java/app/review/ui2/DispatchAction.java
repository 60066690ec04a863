/*
 * Replays a composable that takes a boolean, a Function0 and an m1.e_2 tracker, picking the target
 * by mode. Both targets get the fixed value 385 passed through b1.u_2.L.
 */
package app.review.ui2;

import app.mistake.ui2.MistakeFilterKt;

/**
 * 按 {@code mode} 分派的组合闭包：0 转交 {@link RemoveSubjectContinuation#run}，其余转交 MistakeFilterChip。
 */
public final class DispatchAction implements kotlin.jvm.functions.Function2 {
    public DispatchAction(int unused, int mode, m1.e_2 tracker, kotlin.jvm.functions.Function0 value, boolean caught) {
        this.mode = mode;
        this.caught = caught;
        this.value = value;
        this.tracker = tracker;
    }

    public final int mode;
    public final boolean caught;
    public final kotlin.jvm.functions.Function0 value;
    public final m1.e_2 tracker;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b1.o_2 composer = (b1.o_2) composerObj;
        ((Number) changedObj).intValue();
        switch (this.mode) {
            case 0:
                RemoveSubjectContinuation.run(this.caught, this.value, this.tracker, composer, b1.u_2.L(385));
                break;
            // Every mode other than 0, including negative ones, goes to MistakeFilterChip.
            default:
                MistakeFilterKt.MistakeFilterChip(this.caught, this.value, this.tracker, composer, b1.u_2.L(385));
        }

        return kotlin.Unit.INSTANCE;
    }
}
