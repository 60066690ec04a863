/*
 * Captures the arguments of a stat-chart call and forwards them in invoke unchanged, except
 * changed, which is ORed with 1. The changed count handed to invoke is unboxed and ignored.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Composable content lambda that renders a stat chart.
public final class ProgressLambda implements Function2
{
    public final int kind;
    public final long id;
    public final Modifier2 modifier;
    public final float size;
    public final int changed;
    public final int changedBits;

    public ProgressLambda(int kind, long id, Modifier2 modifier, float size,
                          int changed, int changedBits)
    {
        this.kind = kind;
        this.id = id;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj)
    {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // For example, changed 0 becomes 1 and changed 2 becomes 3, while changedBits goes through
        // untouched.
        int p2 = ComposerOps.updateChangedFlags(changed | 1);
        FeedbackComposables.StatChart(kind, id, this.modifier, size, composer, p2, changedBits);
        return Unit.INSTANCE;
    }
}
