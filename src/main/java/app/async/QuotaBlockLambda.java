package app.async;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.shortcut.NavigationKt;

import kotlin.jvm.functions.Function0;

import core.Unit;

public final class QuotaBlockLambda implements functions.Function2 {
    public final int mode;
    public final QuotaStateHolder owner;
    public final Function0 action;
    public final int flags;

    public QuotaBlockLambda(QuotaStateHolder quotaStateHolder, Function0 function0, int i, int mode) {
        this.mode = mode;
        this.owner = quotaStateHolder;
        this.action = function0;
        this.flags = i;
    }

    /**
     * The Integer argument is only unboxed and discarded, so passing null throws here.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both branches make the same call, so mode does not change what is drawn.
        switch (mode) {
            case 0:
                // flags | 1 always sets the lowest bit before the flags go to updateChangedFlags.
                NavigationKt.QuotaBlock(this.owner, this.action, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                NavigationKt.QuotaBlock(this.owner, this.action, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
