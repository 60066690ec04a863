/*
 * Wraps a ResourceWebTarget as a no-argument Kotlin function: whatever the kind field holds,
 * invoke passes the stored target to KnowledgeScreensKt.shareResource and returns Unit.
 */
package app.explore;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final ResourceWebTarget store;

    public ActionRunner(ResourceWebTarget resourceWebTarget, int i) {
        this.kind = i;
        this.store = resourceWebTarget;
    }

    @Override // na.Function0
    public final Object invoke() {
        // Kind 0 and every other value reach the same shareResource call.
        switch (this.kind) {
            case 0:
                KnowledgeScreensKt.shareResource(this.store);
                break;
            default:
                KnowledgeScreensKt.shareResource(this.store);
                break;
        }
        return Unit.INSTANCE;
    }
}
