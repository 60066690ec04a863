package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for scaleOnPressButton. It replays the nine captured arguments in constructor
 * order with the composer it is invoked with.
 */
public final class ElevationLambda implements Function2 {
    private final Function0 content;
    private final Modifier2 style;
    private final boolean enabled;
    private final f0.d_2 shape;
    private final long elevation;
    private final float weight;
    private final m1.e_2 modifier;
    private final int changedA;
    private final int changedB;

    public ElevationLambda(Function0 content,
                           Modifier2 style,
                           boolean enabled,
                           f0.d_2 shape,
                           long elevation,
                           float weight,
                           m1.e_2 modifier,
                           int changedA,
                           int changedB) {
        this.content = content;
        this.style = style;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.weight = weight;
        this.modifier = modifier;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    public Object invoke(Object composer, Object changed) {
        var comp = (Composer) composer;
        ((Integer) changed).intValue();
        // The lowest bit of changedA is always set before updateChangedFlags, and changedB is
        // passed through unchanged. The Integer argument is only type-checked.
        int flags = ComposerOps.updateChangedFlags(changedA | 1);

        CardUiKt.scaleOnPressButton(
                content,
                style,
                enabled,
                shape,
                elevation,
                weight,
                modifier,
                comp,
                flags,
                changedB
        );
        return Unit.INSTANCE;
    }
}
