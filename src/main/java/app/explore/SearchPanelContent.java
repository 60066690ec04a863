/*
 * Supplies the two halves of a search panel as two-argument Kotlin functions over a shared h1_2
 * holder and a LearningResourceViewModel. Kind 0 draws CardUiKt.TextField from the holder's
 * current text and the model's searching flag. Kind 1 draws LearningScreensKt.RecentKeywordList
 * from the model's recentSearches. Each kind keeps its callbacks in the slot read by Q, building
 * new ones only when g reports a change in a captured object or Q returns b1.n_2.a.
 */
package app.explore;

import app.exam.LearningResourceViewModel;
import app.exam.ui.StateUpdater;
import app.family.ui.ActionLambda;
import app.gift.ScreenActionLambda;
import app.ui2.CardUiKt;

import app.feed.h1_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SearchPanelContent implements Function2 {
    public final int kind;
    public final h1_2 state;
    public final LearningResourceViewModel filterState;

    /**
     * Argument order picks the kind: holder first gives kind 0, the text field; model first gives
     * kind 1, the recent list.
     */
    public SearchPanelContent(h1_2 mutableState, LearningResourceViewModel learningResourceViewModel) {
        this.kind = 0;
        this.state = mutableState;
        this.filterState = learningResourceViewModel;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object changed) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) obj;
                int $dirty = (Integer) changed;
                // Only a changed value whose low two bits equal 2 turns this off: 2 gives false,
                // while 0, 1 and 3 give true. The low bit alone goes to T as force.
                boolean shouldCompose = ($dirty & 3) != 2;
                int force = $dirty & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(force, shouldCompose)) {
                    h1_2 mutableState = this.state;
                    // The holder must contain a String, or this cast throws ClassCastException.
                    String query = (String) mutableState.getValue();
                    boolean queryChanged = composerImpl.g(mutableState);
                    Object obj$iv = composerImpl.Q();
                    b1.g_2 empty = b1.n_2.a;
                    if (queryChanged || obj$iv == empty) {
                        obj$iv = new StateUpdater(mutableState, 18);
                        composerImpl.o0(obj$iv);
                    }
                    Function1 onQueryChange = (Function1) obj$iv;
                    LearningResourceViewModel learningResourceViewModel = this.filterState;
                    // A null searching value would make this unboxing throw NullPointerException.
                    boolean searching = (Boolean) learningResourceViewModel.searching.getValue();
                    // Both captured objects feed the action built below, so a change in either
                    // rebuilds it; the updater above depends on the holder alone.
                    boolean changed$iv$iv = composerImpl.g(learningResourceViewModel) | composerImpl.g(mutableState);
                    Object obj$iv2 = composerImpl.Q();
                    if (changed$iv$iv || obj$iv2 == empty) {
                        obj$iv2 = new ScreenActionLambda(10, learningResourceViewModel, mutableState);
                        composerImpl.o0(obj$iv2);
                    }
                    CardUiKt.TextField(query, onQueryChange, "搜知识点、古诗文、单词", null, searching, (Function0) obj$iv2, composer, 384, 8);
                } else {
                    // When T returns false, W is called and no callbacks are built or drawn.
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            default: {
                b1.o_2 composer2 = (b1.o_2) obj;
                int $dirty2 = (Integer) changed;
                boolean shouldCompose2 = ($dirty2 & 3) != 2;
                int force2 = $dirty2 & 1;
                b1.n0_2 composerImpl2 = (b1.n0_2) composer2;
                if (composerImpl2.T(force2, shouldCompose2)) {
                    LearningResourceViewModel learningResourceViewModel2 = this.filterState;
                    List recentSearches = (List) learningResourceViewModel2.recentSearches.getValue();
                    h1_2 mutableState2 = this.state;
                    boolean changed$iv$iv2 = composerImpl2.g(mutableState2) | composerImpl2.g(learningResourceViewModel2);
                    Object obj$iv$iv = composerImpl2.Q();
                    b1.g_2 empty2 = b1.n_2.a;
                    if (changed$iv$iv2 || obj$iv$iv == empty2) {
                        // ActionLambda with code 10 over the model and the holder becomes the
                        // onSelect argument. RecentKeywordsAction with code 1 depends on the model
                        // alone, so only a change in the model rebuilds it.
                        obj$iv$iv = new ActionLambda(10, learningResourceViewModel2, mutableState2);
                        composerImpl2.o0(obj$iv$iv);
                    }
                    Function1 onSelect = (Function1) obj$iv$iv;
                    boolean viewModelChanged = composerImpl2.g(learningResourceViewModel2);
                    Object obj$iv2$iv = composerImpl2.Q();
                    if (viewModelChanged || obj$iv2$iv == empty2) {
                        obj$iv2$iv = new RecentKeywordsAction(learningResourceViewModel2, 1);
                        composerImpl2.o0(obj$iv2$iv);
                    }
                    LearningScreensKt.RecentKeywordList(0, composer2, recentSearches, (Function0) obj$iv2$iv, onSelect);
                } else {
                    composerImpl2.W();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public SearchPanelContent(LearningResourceViewModel learningResourceViewModel, h1_2 mutableState) {
        this.kind = 1;
        this.filterState = learningResourceViewModel;
        this.state = mutableState;
    }
}
