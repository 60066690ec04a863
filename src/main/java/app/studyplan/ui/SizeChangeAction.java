/*
 * Renders a divider through renderDivider with the captured duration and scale each time a
 * composer invokes it. The changed value is the fixed 49.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SizeChangeAction implements Function2 {
    public final long duration;
    public final float scale;

    public SizeChangeAction(long duration, float scale, int flags) {
        this.duration = duration;
        this.scale = scale;
    }

    /**
     * The composer cast must succeed, and a null second argument throws NullPointerException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        StudyPlanScreensKt.renderDivider(this.duration, this.scale, composer, ComposerOps.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
