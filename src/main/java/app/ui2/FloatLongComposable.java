/*
 * Captures the arguments of LabeledText apart from the composer and, on invoke, replays them with
 * the supplied composer, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for CardUiKt.LabeledText.
public final class FloatLongComposable implements Function2 {
    public final String title, subtitle;
    public final Modifier     state;
    public final float         ratio;
    public final long          timestamp;
    public final int           flags, changed;

    public FloatLongComposable(String title, String subtitle, Modifier state,
                        float ratio, long timestamp, int flags, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.state = state;
        this.ratio = ratio;
        this.timestamp = timestamp;
        this.flags    = flags;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer kn = (Composer) composer;
        // Bit 0 of the stored flags is set before the update, and the changed field is passed on
        // untouched as the last argument. The call must write this.changed because the invoke
        // parameter of the same name shadows the field.
        int u8 = ComposerOps.updateChangedFlags((0x1 | flags));
        CardUiKt.LabeledText(title, subtitle, state, ratio, timestamp, kn, u8, this.changed);
        return Unit.INSTANCE;
    }
}
