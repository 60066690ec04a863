/*
 * Replays a subject card by forwarding stored title, subtitle, duration, style, tags, enabled flag
 * and action to MistakesScreenKt.SubjectCard. The mask passed on comes from the stored flags with
 * bit 0 forced on, then ComposerOps.updateChangedFlags, and the caller's changed value is unused.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.mistakes.ui.MistakesScreenKt;

import app.study.Overview;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class TitledCardBinder implements Function2 {

    public final String title;
    public final String subtitle;
    public final Overview style;
    public final long durationMillis;
    public final List tags;
    public final boolean enabled;
    public final Function0 action;
    public final int flags;

    /**
     * Duration precedes style here, and there is no tag argument, unlike TitledActionBinder.
     */
    public TitledCardBinder(String title, String subtitle, long durationMillis, Overview style, List tags, boolean enabled, Function0 action, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.durationMillis = durationMillis;
        this.style = style;
        this.tags = tags;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For instance, flags 10 becomes 11 and flags 11 stays 11 before being handed on.
        int i = this.flags | 1;
        MistakesScreenKt.SubjectCard(this.title, this.subtitle, this.durationMillis, this.style, this.tags, this.enabled, this.action, composer, ComposerOps.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
