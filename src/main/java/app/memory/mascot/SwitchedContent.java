/*
 * Replays one of four composables chosen by $flags. Values 0, 1 and 2 cast state to ReviewCard and
 * call ReviewScreens.RecallSection, RecallProgress or RecallResult with practicedCount, the card
 * and index. Any other value treats state as an s1.q_2 and calls
 * MistakeComposables2.LoadingSkeleton, where the roles of the int fields shift.
 */
package app.memory.mascot;

import app.mistake.ui2.MistakeComposables2;

public final class SwitchedContent implements kotlin.jvm.functions.Function2 {
    public final int $flags;
    public final int practicedCount;
    public final Object state;
    public final int index;
    public final int $changed;

    /**
     * state must match $flags: a ReviewCard for 0 to 2 and an s1.q_2 otherwise, or the cast in
     * invoke throws ClassCastException.
     */
    public SwitchedContent(Object state, int practicedCount, int index, int changed, int $flags) {
        this.$flags = $flags;
        this.practicedCount = practicedCount;
        this.state = state;
        this.index = index;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$flags) {
            case 0: {
                ReviewCard card = (ReviewCard) this.state;
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                ReviewScreens.RecallSection(practicedCount, card, index, composer, updatedFlags);
                break;
            }
            case 1: {
                ReviewCard card = (ReviewCard) this.state;
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                ReviewScreens.RecallProgress(practicedCount, card, index, composer, updatedFlags);
                break;
            }
            case 2: {
                ReviewCard card = (ReviewCard) this.state;
                b1.o_2 composer = (b1.o_2) p1;
                int updatedFlags = b1.u_2.L($changed | 1);
                ReviewScreens.RecallResult(practicedCount, card, index, composer, updatedFlags);
                break;
            }
            default: {
                s1.q_2 modifier = (s1.q_2) this.state;
                b1.o_2 composer = (b1.o_2) p1;
                // In this branch, index is the value that gets bit 1 and goes through b1.u_2.L,
                // and $changed is passed unchanged as the third argument.
                int updatedFlags = b1.u_2.L(index | 1);
                MistakeComposables2.LoadingSkeleton(practicedCount, updatedFlags, $changed, composer, modifier);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
