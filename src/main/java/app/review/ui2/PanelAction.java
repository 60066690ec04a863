/*
 * Defers a call to the card-editing screen with a label, CardMode, MemoryCardStore, action
 * callback and Modifier, run later as a Function2 of a Composer and an Integer. Both switch
 * branches make the same EditCardScreen call with changedFlags(1). The variant set by the
 * constructor therefore does not change what is drawn.
 */
package app.review.ui2;

import app.core.Unit;
import app.exam.MemoryCardStore;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function2;
import app.ui.modifier.Modifier;

public final class PanelAction implements Function2 {
    public final int variant;
    public final String label;
    public final CardMode mode;
    public final MemoryCardStore store;
    public final Function0 onAction;
    public final Modifier modifier;

    /**
     * Stores each reference as given, so the store and the callback are the same objects the
     * caller holds. variant is taken from the caller.
     */
    public PanelAction(String label, CardMode mode, MemoryCardStore store, Function0 onAction, Modifier modifier, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.mode = mode;
        this.store = store;
        this.onAction = onAction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The second argument must be a non-null Integer, or the cast or getClass()
                // throws. Its value is not used, and changedFlags(1) is passed instead.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int iChangedFlags = ComposerOps.changedFlags(1);
                String str = this.label;
                CardMode cardMode = this.mode;
                MemoryCardStore memoryCardStore = this.store;
                Function0 action = this.onAction;
                Modifier modifier = this.modifier;
                CardComposables.EditCardScreen(str, cardMode, memoryCardStore, action, modifier, composer, iChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iChangedFlags2 = ComposerOps.changedFlags(1);
                String str2 = this.label;
                CardMode cardMode2 = this.mode;
                MemoryCardStore memoryCardStore2 = this.store;
                Function0 action2 = this.onAction;
                Modifier modifier2 = this.modifier;
                CardComposables.EditCardScreen(str2, cardMode2, memoryCardStore2, action2, modifier2, composer2, iChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
