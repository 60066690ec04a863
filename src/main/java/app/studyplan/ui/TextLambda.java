/*
 * Replays one of two calls, depending on the constructor used. The String form calls
 * StudyPlanScreensKt.ProgressCounter with index, count and the label; the ResultTally form calls
 * ReviewScreens.RecallStats with the tally and index.
 */
package app.studyplan.ui;

import app.memory.mascot.ResultTally;
import app.memory.mascot.ReviewScreens;

public final class TextLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int index;
    public final int count;
    /**
     * Holds a String for kind 0 and a ResultTally for kind 1; invoke casts it to match kind.
     */
    public final Object text;

    public TextLambda(int index, int count, int unused, String text) {
        this.kind = 0;
        this.index = index;
        this.count = count;
        this.text = text;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0: {
                String label = (String) this.text;
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                // Kind 0 passes the fixed value 385 through b1.u_2.L rather than a stored flags
                // field.
                int updatedFlags = b1.u_2.L(385);
                StudyPlanScreensKt.ProgressCounter(this.index, this.count, label, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ResultTally tally = (ResultTally) this.text;
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                // In kind 1, count is not a count: it is ORed with 1 and used as the flags for
                // RecallStats.
                int changedFlags = this.count | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                ReviewScreens.RecallStats(tally, this.index, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public TextLambda(int index, int count, ResultTally text) {
        this.kind = 1;
        this.text = text;
        this.index = index;
        this.count = count;
    }
}
