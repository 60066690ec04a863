/*
 * Handles a mastery choice for an item. It writes false to the status state, then passes the
 * item's itemId with a CardCategory to callback: Mastered for mode 0, Pending for every other
 * mode.
 */
package app.review.ui2;

import app.study.CardCategory;
import app.feed.h1_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Closes the dialog and reports the item as mastered (mode 0) or pending.
public final class MasteryAction implements Function0 {
    public final int mode;

    public final Function2 callback;

    public final ReviewTrack item;

    public final h1_2 status;

    /**
     * The mode is the last argument.
     */
    public MasteryAction(Function2 function2, ReviewTrack reviewTrack, h1_2 mutableState, int i) {
        this.mode = i;
        this.callback = function2;
        this.item = reviewTrack;
        this.status = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                h1_2 mutableState = this.status;
                // The state is cleared before the callback runs, so the callback already sees
                // false in status.
                mutableState.setValue(Boolean.FALSE);
                String str = this.item.itemId;
                CardCategory cardCategory = CardCategory.Mastered;
                this.callback.invoke(str, cardCategory);
                return Unit.INSTANCE;
            }
            default: {
                h1_2 mutableState2 = this.status;
                mutableState2.setValue(Boolean.FALSE);
                String str2 = this.item.itemId;
                CardCategory cardCategory2 = CardCategory.Pending;
                this.callback.invoke(str2, cardCategory2);
                return Unit.INSTANCE;
            }
        }
    }
}
