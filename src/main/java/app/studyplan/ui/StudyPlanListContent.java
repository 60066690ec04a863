/*
 * Captures a MonthSummary, its item list, the header and compact switches, the start and end
 * padding, and a title. It replays StudyPlanScreensKt.summaryCard with them and the composer each
 * time it is invoked.
 */
package app.studyplan.ui;

import app.study.MonthSummary;

import java.util.ArrayList;

public final class StudyPlanListContent implements kotlin.jvm.functions.Function2 {
    /**
     * Taken from the last constructor argument; both branches of invoke make the same summaryCard
     * call, so its value does not change the output.
     */
    public final int kind;
    public final MonthSummary config;
    public final ArrayList items;
    public final boolean showHeader;
    public final boolean compact;
    public final float paddingStart;
    public final float paddingEnd;
    public final String title;
    public final int flags;

    public StudyPlanListContent(MonthSummary config, ArrayList items, boolean showHeader, boolean compact, float paddingStart, float paddingEnd, String title, int flags, int kind) {
        this.kind = kind;
        this.config = config;
        // The ArrayList reference itself is kept, so changes made to the list after construction
        // are seen by summaryCard.
        this.items = items;
        this.showHeader = showHeader;
        this.compact = compact;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.title = title;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                // flags gets its low bit set before b1.u_2.L; the Integer second argument is
                // unboxed and discarded.
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                StudyPlanScreensKt.summaryCard(this.config, this.items, this.showHeader, this.compact, this.paddingStart, this.paddingEnd, this.title, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                b1.o_2 composer = (b1.o_2) arg0;
                ((Integer) arg1).intValue();
                int changedFlags = this.flags | 1;
                int updatedFlags = b1.u_2.L(changedFlags);
                StudyPlanScreensKt.summaryCard(this.config, this.items, this.showHeader, this.compact, this.paddingStart, this.paddingEnd, this.title, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
