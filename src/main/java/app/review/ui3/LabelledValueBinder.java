/*
 * Stores the arguments of a labelled value element and replays them into Lists.labelledValue when
 * invoked with a composer. Two masks are kept. flagsA has its lowest bit set and is passed through
 * ComposerOps.updateChangedFlags, while flagsB is passed unchanged as the final argument.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.ui.mistakes.Lists;

import app.ui.modifier.Modifier2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LabelledValueBinder implements Function2 {

    public final String label;
    public final String hint;
    public final Modifier2 modifier;
    public final Integer count;
    public final String text;
    public final Function2 inner;
    public final int flagsA;
    /**
     * Passed as-is after the composer and the adjusted flagsA, with no bit changes.
     */
    public final int flagsB;

    public LabelledValueBinder(String label, String hint, Modifier2 modifier, Integer count, String text, Function2 inner, int flagsA, int flagsB) {
        this.label = label;
        this.hint = hint;
        this.modifier = modifier;
        this.count = count;
        this.text = text;
        this.inner = inner;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Example: flagsA 4 gives 5 before updateChangedFlags; flagsA 5 gives 5 as well.
        int i = this.flagsA | 1;
        Lists.labelledValue(this.label, this.hint, this.modifier, this.count, this.text, this.inner, composer, ComposerOps.updateChangedFlags(i), this.flagsB);
        return Unit.INSTANCE;
    }
}
