/*
 * Wraps one menuItem call as a two-argument function object, so the same item can be drawn again
 * later with a composer supplied by the caller. The constructor stores each argument unchanged in
 * a final field, and invoke passes them back in order, adding the composer and an adjusted flags
 * value.
 */
package app.membership.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import app.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final TextStyle modifier;
    public final Function0 icon;
    public final Modifier2 shape;
    public final boolean enabled;
    public final boolean checked;
    public final Function2 content;
    public final long id;
    public final String label;
    public final String description;
    public final int flags;
    public final int mask;

    public ContentLambda(TextStyle modifier, long id, String label, String description, Function0 icon, Modifier2 shape, boolean enabled, boolean checked, Function2 content, int flags, int mask) {
        this.modifier = modifier;
        this.id = id;
        this.label = label;
        this.description = description;
        this.icon = icon;
        this.shape = shape;
        this.enabled = enabled;
        this.checked = checked;
        this.content = content;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is unboxed but its value is not used, so the forwarded flags depend
        // only on the stored fields.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is set on the stored flags before updateChangedFlags sees them: stored flags
        // 6 are passed on as 7, and stored flags 7 stay 7.
        int updateChangedFlags = ComposerOps.updateChangedFlags(this.flags | 1);
        ScreenComposablesKt.menuItem(this.modifier, this.id, this.label, this.description, this.icon, this.shape, this.enabled, this.checked, this.content, composer, updateChangedFlags, this.mask);
        return Unit.INSTANCE;
    }
}
