/*
 * Replays CardComposables.ProgressIndicators with the stored count and flags when given a
 * Composer. The second invoke argument is not read, and the result is always Unit.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes {@link CardComposables#ProgressIndicators}.
 */
public final class IndexLambda implements Function2 {
    public final int count;
    public final int flags;

    public IndexLambda(int count, int flags) {
        this.count = count;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // flags is ORed with 1 before updateChangedFlags, so the low bit is always set on replay,
        // whatever was captured.
        CardComposables.ProgressIndicators(
                this.count,
                (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
