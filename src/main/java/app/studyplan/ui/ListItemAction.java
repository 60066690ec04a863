/*
 * Captures the arguments of one BulletedTextBlock call and replays them with the composer given to
 * invoke. kind picks a switch branch, but both branches make the same call, so every kind value
 * renders the same block.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ListItemAction implements Function2 {
    public final int kind;
    public final String key;
    public final List options;
    public final Modifier2 style;
    public final boolean enabled;
    public final boolean checked;
    /**
     * Forwarded as flags | 1 to updateChangedFlags, so 8 becomes 9.
     */
    public final int flags;

    public ListItemAction(String key, List options, Modifier2 style, boolean enabled, boolean checked, int flags, int kind) {
        this.kind = kind;
        this.key = key;
        this.options = options;
        this.style = style;
        this.enabled = enabled;
        this.checked = checked;
        this.flags = flags;
    }

    /**
     * Each branch casts the composer itself and checks the second argument only for null. A
     * non-Composer first argument throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StudyPlanScreensKt.BulletedTextBlock(this.key, this.options, this.style, this.enabled, this.checked, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StudyPlanScreensKt.BulletedTextBlock(this.key, this.options, this.style, this.enabled, this.checked, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
