/*
 * Captures a month review, its summary row, a title, entries, a summary text and a progress value.
 * On invoke it renders them through subjectSection with the supplied composer and a result
 * callback.
 */
package app.studyplan.ui;

import java.util.ArrayList;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.MonthReview;
import app.study.MonthSummaryRow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class EditSessionAction implements Function2 {
    public final MonthReview session;
    public final MonthSummaryRow unit;
    public final String title;
    public final ArrayList entries;
    public final String summary;
    public final float progress;
    public final Function1 onResult;
    /**
     * Forwarded with bit 0 set, so a mask of 2 reaches updateChangedFlags as 3.
     */
    public final int mask;

    public EditSessionAction(MonthReview monthReview, MonthSummaryRow monthSummaryRow, String title, ArrayList entries, String summary, float progress, Function1 onResult, int mask) {
        this.session = monthReview;
        this.unit = monthSummaryRow;
        this.title = title;
        this.entries = entries;
        this.summary = summary;
        this.progress = progress;
        this.onResult = onResult;
        this.mask = mask;
    }

    /**
     * Throws ClassCastException if the first argument is not a Composer, and NullPointerException
     * if the second is null. entries is passed as the captured reference, so later changes to that
     * list are what the call sees.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        StudyPlanScreensKt.subjectSection(this.session, this.unit, this.title, this.entries, this.summary, this.progress, this.onResult, composer, ComposerOps.updateChangedFlags(this.mask | 1));
        return Unit.INSTANCE;
    }
}
