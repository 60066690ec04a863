package app.mistake.ui2;

import androidx.lifecycle.y0_2;
import app.feed.ComposerOps;
import app.feed.StateFlowImpl;
import app.study.TodayMistakeReview;
import app.tag.model.Labeled;

/**
 * filterState and queryState start as null, and sortState starts as an empty TodayMistakeReview.
 */
public final class ReviewViewModel extends y0_2 {
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public Labeled repository;
    public final StateFlowImpl filterState;
    public final StateFlowImpl sortState;
    public final StateFlowImpl queryState;

    public ReviewViewModel() {
        StateFlowImpl StateFlow = ComposerOps.mutableStateOf(null);
        this.filterState = StateFlow;
        StateFlowImpl StateFlow2 = ComposerOps.mutableStateOf(new TodayMistakeReview());
        this.sortState = StateFlow2;
        StateFlowImpl StateFlow3 = ComposerOps.mutableStateOf(null);
        this.queryState = StateFlow3;
    }
}
