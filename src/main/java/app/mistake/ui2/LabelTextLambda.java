/*
 * Re-invokes LabelText with the captured text, label, color, modifier and background. The changed
 * flags are fixed at updateChangedFlags(7), and the stored flags go in as LabelText's last
 * argument.
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.functions.Function2;
import app.ui.modifier.Modifier2;

public final class LabelTextLambda implements Function2 {
    public final String text;
    public final String label;
    public final long color;
    public final Modifier2 modifier;
    public final long background;
    public final int flags;

    /**
     * The sixth argument is ignored; the seventh becomes flags.
     */
    public LabelTextLambda(String str, String str2, long j, Modifier2 modifier2, long j2, int i, int i2) {
        this.text = str;
        this.label = str2;
        this.color = j;
        this.modifier = modifier2;
        this.background = j2;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iL = ComposerOps.updateChangedFlags(7);
        MistakeViewsKt.LabelText(this.text, this.label, this.color, this.modifier, this.background, composer, iL, this.flags);
        return Unit.INSTANCE;
    }
}
