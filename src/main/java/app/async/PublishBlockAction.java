/*
 * Wraps a call to QuotaStateHolder.publishBlock(null) as a no-argument function so it can be
 * passed around and run later; invoking it returns Unit.
 */
package app.async;

import kotlin.Unit;

public final class PublishBlockAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final QuotaStateHolder owner;

    public PublishBlockAction(QuotaStateHolder quotaStateHolder, int mode) {
        this.mode = mode;
        this.owner = quotaStateHolder;
    }

    @Override
    public final Object invoke() {
        // Both mode values lead to the same publishBlock call.
        switch (mode) {
            case 0:
                owner.publishBlock(null);
                return Unit.INSTANCE;
            default:
                owner.publishBlock(null);
                return Unit.INSTANCE;
        }
    }
}
