/*
 * Holds the six arguments of one LoadingIndicatorKt.DotItem call and repeats that call, with the
 * same values, each time invoke runs with a Composer.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import core.Unit;
import kotlin.jvm.functions.Function2;
import units.DotSpec;

/**
 * Composable lambda that renders a single loading dot with the captured arguments.
 */
public final class ContentRenderer implements Function2 {
    public final float colors;
    public final Modifier2 modifier;
    public final DotSpec spacing;
    public final float ref;
    /**
     * Change flags captured from the original call. invoke sets bit 0 before passing them through
     * updateChangedFlags, so 6 becomes 7 and an odd value such as 7 stays 7.
     */
    public final int $changed;
    /**
     * Default-argument mask, forwarded to DotItem as is.
     */
    public final int $default;

    public ContentRenderer(float f, Modifier2 modifier, DotSpec spacing, float f2, int i, int i2) {
        this.colors = f;
        this.modifier = modifier;
        this.spacing = spacing;
        this.ref = f2;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer shouldSkip = (Composer) object;
        ((Number) object2).intValue();
        // Flags are derived only from the captured $changed, not from object2, so every invoke
        // hands DotItem the same value.
        int changedFlags = ComposerOps.updateChangedFlags(this.$changed | 1);
        LoadingIndicatorKt.DotItem(this.colors, this.modifier, this.spacing, this.ref, shouldSkip, changedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
