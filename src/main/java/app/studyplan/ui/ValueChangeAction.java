/*
 * Renders a PercentLabel from the captured value and enabled flag whenever invoked with a
 * composer. It always passes the fixed 1 through updateChangedFlags.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ValueChangeAction implements Function2 {
    public final double value;
    public final boolean enabled;

    public ValueChangeAction(double value, boolean enabled, int flags) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        StudyPlanScreensKt.PercentLabel(this.value, this.enabled, composer, ComposerOps.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
