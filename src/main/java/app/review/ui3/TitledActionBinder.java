/*
 * Replays a subject overview element by passing its stored title, subtitle, tag, duration, style,
 * tags, enabled flag and action to MistakesScreenKt.SubjectOverview with a composer. The changed
 * mask passed on is always built from 1, not from any stored or incoming value.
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

public final class TitledActionBinder implements Function2 {

    public final String title;
    public final String subtitle;
    public final Overview style;
    public final long durationMillis;
    public final List tags;
    public final boolean enabled;
    public final String tag;
    public final Function0 action;

    /**
     * The trailing changed parameter is not stored, and the tag comes third in the argument order,
     * matching the order of the SubjectOverview call.
     */
    public TitledActionBinder(String title, String subtitle, String tag, long durationMillis, Overview style, List tags, boolean enabled, Function0 action, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
        this.durationMillis = durationMillis;
        this.style = style;
        this.tags = tags;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Arguments are passed in constructor order, with the composer and a mask derived from 1
        // added at the end.
        MistakesScreenKt.SubjectOverview(this.title, this.subtitle, this.tag, this.durationMillis, this.style, this.tags, this.enabled, this.action, composer, ComposerOps.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
