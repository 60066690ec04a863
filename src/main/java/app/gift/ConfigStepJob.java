/*
 * Wraps the arguments for one of two composable calls in a Kotlin two-argument function, so the
 * call can run later with a Composer and an int. The kind fixed by the chosen constructor decides
 * which call runs, and each run returns Unit.
 */
package app.gift;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfigStepJob implements Function2 {
    public final int kind;
    public final int count;
    public final int limit;
    public final boolean flag;
    public final Modifier2 host;

    /**
     * Constructor for kind 0: count and limit become the first two arguments of FamilyInviteCount.
     */
    public ConfigStepJob(int i, int i2, int i3, Modifier2 modifier2, boolean y) {
        this.kind = 0;
        this.count = i;
        this.limit = i2;
        this.flag = y;
        this.host = modifier2;
    }

    /**
     * Constructor for kind 1. The flag comes first here, unlike the other constructor, so callers
     * must match the overload they mean.
     */
    public ConfigStepJob(boolean y, Modifier2 modifier2, int i, int i2) {
        this.kind = 1;
        this.flag = y;
        this.host = modifier2;
        this.count = i;
        this.limit = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Any kind other than 0 reaches the default branch, but the constructors only ever set 0
        // or 1.
        switch (i) {
            case 0:
                InviteSectionsKt.FamilyInviteCount(this.count, this.limit, ComposerOps.key(1), composer, this.host, this.flag);
                break;
            default:
                // Count is OR-ed with 1 to build the key, so an even count such as 4 gives key(5).
                // Limit is passed last.
                StudyPlanScreensKt.studyPlanLoadingContent(this.flag, this.host, composer, ComposerOps.key(this.count | 1), this.limit);
                break;
        }
        return Unit.INSTANCE;
    }
}
