/*
 * Restartable wrapper for CardUiKt.scaleOnPressButton. It keeps every argument of one call and,
 * when Compose invokes it with a Composer and an Integer, repeats the call with the same values.
 * The Integer is only unboxed, so a null or non-Integer argument throws an exception before
 * anything is drawn, and the method always returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ElevationLambda implements Function2 {
    private final Function0 content;
    private final Modifier style;
    private final boolean enabled;
    private final androidx.compose.foundation.shape.RoundedCornerShape shape;
    private final long elevation;
    private final float weight;
    /**
     * Despite its name, this is the ComposableLambda passed in the seventh argument position.
     */
    private final androidx.compose.runtime.internal.ComposableLambda modifier;
    private final int changedA;
    private final int changedB;

    public ElevationLambda(Function0 content,
                           Modifier style,
                           boolean enabled,
                           androidx.compose.foundation.shape.RoundedCornerShape shape,
                           long elevation,
                           float weight,
                           androidx.compose.runtime.internal.ComposableLambda modifier,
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
        // Only changedA is recomputed, with its lowest bit set, so changedA = 2 gives
        // updateChangedFlags(3). changedB goes through as stored.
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
