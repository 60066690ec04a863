/*
 * Adapts the summary section composable to a function of composer and tag. It captures the month
 * review, the summary slots, the item list, the title, the weight and the click handler, and
 * forwards them unchanged to renderSummarySection with a fixed changed-flags value.
 */
package app.studyplan.ui;

import app.study.MonthReview;
import app.studyplan.ui.SummarySlots;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.feed.Composer;
import app.feed.ComposerOps;

public final class WeekBoardCallback implements Function2 {
    public final MonthReview config;
    public final SummarySlots planHolder;
    public final ArrayList items;
    public final String title;
    public final float weight;
    public final Function1 onClick;

    /**
     * The final int parameter is accepted but not stored.
     */
    public WeekBoardCallback(MonthReview config, SummarySlots planHolder, ArrayList items,
            String title, float weight, Function1 onClick, int synthetic) {
        this.config = config;
        this.planHolder = planHolder;
        this.items = items;
        this.title = title;
        this.weight = weight;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        Composer composer = (Composer) applier;
        ((Integer) tag).getClass();
        // A fixed constant is used in place of stored flags, so every call passes the same changed
        // value.
        int changed = ComposerOps.updateChangedFlags(1);
        StudyPlanScreensKt.renderSummarySection(this.config, this.planHolder, this.items, this.title, this.weight, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
