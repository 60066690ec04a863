/*
 * Stores the title, subtitle, entries, layout booleans and an optional badge for one
 * SubjectSection call, then replays them into the composer handed to invoke.
 */
package app.studyplan.ui;

import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.jvm.functions.Function2;
import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.Unit;

public final class ScheduleSectionAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final List entries;
    public final boolean compact;
    public final Modifier2 style;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Boxed, so it may be null, and no default replaces a null here.
     */
    public final Integer badge;
    public final boolean visible;
    /**
     * Goes through updateChangedFlags with bit 0 set, so 6 becomes 7, while count trails unchanged
     * as the last argument.
     */
    public final int flags;
    public final int count;

    public ScheduleSectionAction(String title, String subtitle, List entries, boolean compact, Modifier2 style, boolean enabled, boolean selected, Integer badge, boolean visible, int flags, int count) {
        this.title = title;
        this.subtitle = subtitle;
        this.entries = entries;
        this.compact = compact;
        this.style = style;
        this.enabled = enabled;
        this.selected = selected;
        this.badge = badge;
        this.visible = visible;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        StudyPlanScreensKt.SubjectSection(this.title, this.subtitle, this.entries, this.compact, this.style, this.enabled, this.selected, this.badge, this.visible, composer, ComposerOps.updateChangedFlags(this.flags | 1), this.count);
        return Unit.INSTANCE;
    }
}
