/*
 * Builds a no-argument action that clears a held state value and then hands a new CardUpdateJob,
 * built from the store, card and toast, to b0_2.v together with the scope. The two variants differ
 * only in the last number given to CardUpdateJob.
 */
package app.home;

import app.exam.MemoryCardStore;

import app.ui2.ToastState;

import app.feed.h1_2;

import com.valvito.app.core.model.MemoryCard;

import kotlin.Unit;

import za.b0_2;
import kotlinx.coroutines.CoroutineScope;

public final class CardLoadAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final z_2 scope;
    public final h1_2 state;
    public final MemoryCardStore store;
    public final MemoryCard card;
    public final ToastState toast;

    public CardLoadAction(z_2 scope, h1_2 state, MemoryCardStore store, MemoryCard card, ToastState toast, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.state = state;
        this.store = store;
        this.card = card;
        this.toast = toast;
    }

    @Override
    public final Object invoke() {
        // Variant 0 builds the job with 0; every other value, such as 1 or 5, falls to default and
        // builds it with 1.
        switch (this.variant) {
            case 0:
                // The state is set to null before the job is created and handed on, so it is
                // already cleared when that call runs.
                this.state.setValue(null);
                b0_2.v(this.scope, null, new CardUpdateJob(this.store, this.card, this.toast, null, 0), 3);
                return y_2.a;
            default:
                this.state.setValue(null);
                b0_2.v(this.scope, null, new CardUpdateJob(this.store, this.card, this.toast, null, 1), 3);
                return y_2.a;
        }
    }
}
