/*
 * Holds three observable states, all created in the constructor. filterState and queryState start
 * as null, and sortState starts with a new TodayMistakeReview. repository has no initializer, so
 * it stays null until something assigns it.
 */
package app.mistake.ui2;

import androidx.lifecycle.ViewModel;
import app.feed.ComposerOps;
import androidx.compose.runtime.MutableState;
import app.study.TodayMistakeReview;
import app.tag.model.Labeled;

public final class ReviewViewModel extends ViewModel {
    public Labeled repository;
    public final MutableState filterState;
    public final MutableState sortState;
    public final MutableState queryState;

    public ReviewViewModel() {
        MutableState StateFlow = ComposerOps.mutableStateOf(null);
        this.filterState = StateFlow;
        MutableState StateFlow2 = ComposerOps.mutableStateOf(new TodayMistakeReview());
        this.sortState = StateFlow2;
        MutableState StateFlow3 = ComposerOps.mutableStateOf(null);
        this.queryState = StateFlow3;
    }
}
