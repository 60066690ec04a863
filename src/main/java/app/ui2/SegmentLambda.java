/*
 * Keeps the arguments of one CardUiKt.SelectablePill call and repeats that call each time Compose
 * invokes the lambda with a Composer and an Integer, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SegmentLambda implements Function2 {
    private final PillOption segments;
    private final boolean flagA;
    private final boolean flagB;
    private final long duration;
    private final boolean flagC;
    private final boolean flagD;
    private final Function0 onSelect;
    private final Modifier modifier;
    private final int changedFlags;

    public SegmentLambda(PillOption segments,
                         boolean flagA,
                         boolean flagB,
                         long duration,
                         boolean flagC,
                         boolean flagD,
                         Function0 onSelect,
                         Modifier modifier,
                         int changedFlags) {
        this.segments = segments;
        this.flagA = flagA;
        this.flagB = flagB;
        this.duration = duration;
        this.flagC = flagC;
        this.flagD = flagD;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object c, Object s) {
        var composer = (Composer) c;
        // The unboxed value is kept in a local but not passed on; only the stored changedFlags
        // feed the call. A null or non-Integer argument throws here.
        int changed = ((Integer) s).intValue();
        // Setting the lowest bit means changedFlags = 0 passes updateChangedFlags(1), while an odd
        // value like 5 stays 5.
        int updatedChanged = ComposerOps.updateChangedFlags(changedFlags | 1);

        CardUiKt.SelectablePill(segments, flagA, flagB, duration, flagC, flagD, onSelect, modifier, composer, updatedChanged);

        return Unit.INSTANCE;
    }
}
