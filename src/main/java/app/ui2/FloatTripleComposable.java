/*
 * Keeps three float measurements and a content lambda, and on invoke forwards them with the
 * supplied composer to CardUiKt.SpacedRow, returning Unit.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for CardUiKt.SpacedRow.
public final class FloatTripleComposable implements Function2 {
    public final float            horizontalPadding, verticalPadding, spacing;
    public final ComposableLambda content;

    public FloatTripleComposable(float horizontalPadding, float verticalPadding, float spacing,
                          ComposableLambda content, int flags) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.spacing = spacing;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer kn = (Composer) composer;
        // The updated flags come from the fixed value 3073, so they are the same for every
        // instance and whatever changed argument invoke receives.
        int u8 = ComposerOps.updateChangedFlags(3073);
        CardUiKt.SpacedRow(horizontalPadding, verticalPadding, spacing, content, kn, u8);
        return Unit.INSTANCE;
    }
}
