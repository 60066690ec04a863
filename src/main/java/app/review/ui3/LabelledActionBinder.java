/*
 * Captures the arguments of a labelled action element so that Lists.labelledAction can be re-run
 * later with a composer. invoke receives the composer and a changed mask. It ignores that mask and
 * rebuilds one from the stored flags, then forwards every stored field unchanged.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.ui.mistakes.Lists;

import app.ui.modifier.Modifier2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class LabelledActionBinder implements Function2 {

    public final String label;
    public final Function0 action;
    public final Modifier2 modifier;
    public final long durationMillis;
    public final boolean enabled;
    public final boolean visible;
    /**
     * Mask supplied by the creator. invoke sets its lowest bit before passing it on.
     */
    public final int flags;

    public LabelledActionBinder(String label, Function0 action, Modifier2 modifier, long durationMillis, boolean enabled, boolean visible, int flags) {
        this.label = label;
        this.action = action;
        this.modifier = modifier;
        this.durationMillis = durationMillis;
        this.enabled = enabled;
        this.visible = visible;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The composer argument must be a Composer, or the cast throws ClassCastException. The
        // changed argument is unboxed only as a check: a non-Integer throws, and its value is not
        // used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing with 1 forces bit 0 on, so flags 6 becomes 7 and flags 7 stays 7. The result then
        // goes through ComposerOps.updateChangedFlags.
        int i = this.flags | 1;
        Lists.labelledAction(this.label, this.action, this.modifier, this.durationMillis, this.enabled, this.visible, composer, ComposerOps.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
