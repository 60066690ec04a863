/*
 * Stores the arguments of one of two label composables so invoke can call it again with a
 * composer: kind 0 calls CardUiKt.drawFlightLabel and any other kind calls CardUiKt.IconLabelRow.
 * Each constructor fixes kind and fills the same eight fields. invoke passes changed with its
 * lowest bit set and passes defaults as given.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Recomposition callback for two label composables. icon holds an androidx.compose.ui.graphics.vector.ImageVector for kind 0 and an androidx.compose.runtime.internal.ComposableLambda
 * for kind 1.
 */
public final class LayoutLambda implements Function2 {
    public final int kind;
    public final Object icon;
    /**
     * Modifier passed as the second argument for kind 0 and as the first argument otherwise.
     */
    public final androidx.compose.ui.Modifier address;
    public final long channel;
    public final float thickness;
    public final float radius;
    /**
     * Sent on as changed | 1, so 6 becomes 7.
     */
    public final int changed;
    /**
     * Passed unchanged to both calls.
     */
    public final int defaults;

    /**
     * Fixes kind 0. This is the only constructor that accepts an androidx.compose.ui.graphics.vector.ImageVector icon.
     */
    public LayoutLambda(androidx.compose.ui.graphics.vector.ImageVector icon, androidx.compose.ui.Modifier address, long channel, float thickness, float radius, int changed, int defaults) {
        this.kind = 0;
        this.icon = icon;
        this.address = address;
        this.channel = channel;
        this.thickness = thickness;
        this.radius = radius;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The second argument is never read.
        Composer composer = (Composer) o;
        switch (kind) {
            case 0: {
                androidx.compose.ui.graphics.vector.ImageVector text = (androidx.compose.ui.graphics.vector.ImageVector) icon;
                CardUiKt.drawFlightLabel(text, address, channel, thickness, radius, composer, app.feed.ComposerOps.L(changed | 1), defaults);
                break;
            }
            default: {
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) icon;
                // Arguments go in a different order than in kind 0: thickness comes before
                // channel, and the content lambda follows radius.
                CardUiKt.IconLabelRow(address, thickness, channel, radius, content, composer, app.feed.ComposerOps.L(changed | 1), defaults);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 1, so the default branch can cast icon to androidx.compose.runtime.internal.ComposableLambda.
     */
    public LayoutLambda(androidx.compose.ui.Modifier address, float thickness, long channel, float radius, androidx.compose.runtime.internal.ComposableLambda icon, int changed, int defaults) {
        this.kind = 1;
        this.address = address;
        this.thickness = thickness;
        this.channel = channel;
        this.radius = radius;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }
}
