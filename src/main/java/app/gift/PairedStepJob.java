/*
 * Packs a flag and two composable lambdas so that InviteOptions can be called later through a
 * Function2 that receives the Composer. Both kinds make the identical call with key 433, so kind
 * does not change what is drawn.
 */
package app.gift;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.lambda.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairedStepJob implements Function2 {
    public final int kind;
    public final boolean flag;
    public final ComposableLambda first;
    public final ComposableLambda second;

    /**
     * The fourth int is not kept. The fifth becomes kind.
     */
    public PairedStepJob(boolean flag, ComposableLambda first, ComposableLambda second, int unused, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                InviteSectionsKt.InviteOptions(this.flag, this.first, this.second, composer, ComposerOps.key(433));
                break;
            default:
                InviteSectionsKt.InviteOptions(this.flag, this.first, this.second, composer, ComposerOps.key(433));
                break;
        }
        return Unit.INSTANCE;
    }
}
