/*
 * Replays a subject header by forwarding stored title, subtitle, duration, style, action and
 * modifier to MistakesScreenKt.SubjectHeader. Of the two stored masks, flagsA has bit 0 set and
 * goes through ComposerOps.updateChangedFlags, while flagsB goes through untouched as the last
 * argument.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.mistakes.ui.MistakesScreenKt;

import app.study.Overview;

import app.ui.modifier.Modifier2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class TitledBannerBinder implements Function2 {

    public final String title;
    public final String subtitle;
    public final Overview style;
    public final long durationMillis;
    public final Function0 action;
    public final Modifier2 modifier;
    public final int flagsA;
    public final int flagsB;

    /**
     * Unlike the overview and card binders, this one also keeps a modifier and a second mask, but
     * takes no tags or enabled flag.
     */
    public TitledBannerBinder(String title, String subtitle, long durationMillis, Overview style, Function0 action, Modifier2 modifier, int flagsA, int flagsB) {
        this.title = title;
        this.subtitle = subtitle;
        this.durationMillis = durationMillis;
        this.style = style;
        this.action = action;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Example: flagsA 2 becomes 3 and flagsA 3 stays 3; flagsB is never altered.
        int i = this.flagsA | 1;
        MistakesScreenKt.SubjectHeader(this.title, this.subtitle, this.durationMillis, this.style, this.action, this.modifier, composer, ComposerOps.updateChangedFlags(i), this.flagsB);
        return Unit.INSTANCE;
    }
}
