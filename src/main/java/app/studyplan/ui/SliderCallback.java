/*
 * Adapts one of two progress composables to a function of composer and tag. Mode 0 calls
 * renderProgress on the study plan screen, and any other mode calls progressRow on the progress
 * track. Both pass the value, the converted flags, the composer and the modifier in the same
 * order.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.progress.ProgressTrackKt;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderCallback implements Function2 {
    public final int mode;
    public final float value;
    public final Modifier2 state;
    public final int flags;

    public SliderCallback(float value, Modifier2 state, int flags, int type) {
        // The constructor parameter `type` becomes `mode`, and any value other than 0 selects
        // progressRow.
        this.mode = type;
        this.value = value;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        int branch = this.mode;
        Composer composer = (Composer) applier;
        Integer changedBits = (Integer) tag;
        switch (branch) {
            case 0: {
                changedBits.getClass();
                // Bit 0 is forced on, so flags 2 becomes 3.
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                // The flags come before the composer here, which differs from most other callbacks
                // in this package.
                StudyPlanScreensKt.renderProgress(this.value, changed, composer, this.state);
                break;
            }
            default: {
                changedBits.intValue();
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                ProgressTrackKt.progressRow(this.value, changed, composer, this.state);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
