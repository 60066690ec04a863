/*
 * Draws a piece of text with two long values captured at construction: variant 0 renders it as a
 * family caption, any other variant as a list placeholder. Both calls pass the title, the height
 * value and the width value in that order, with the caller's composer and the same fixed
 * changed-flags value.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.ui.mistakes.Lists;

import app.functions.Function2;

import app.lang.Unit;

public final class TimedLambda implements Function2 {
    public final int variant;
    public final String $title;
    public final long $titleHeight;
    public final long $width;

    /**
     * The variant comes from the last argument.
     */
    public TimedLambda(String str, long j, long j2, int i, int i2) {
        this.variant = i2;
        this.$title = str;
        this.$titleHeight = j;
        this.$width = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer p02 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ComposerOps.updateChangedFlags(7);
                FamilyScreensKt.CaptionText(this.$title, this.$titleHeight, this.$width, p02, flags);
                return Unit.INSTANCE;
            default:
                Composer p03 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = ComposerOps.updateChangedFlags(7);
                Lists.placeholder(this.$title, this.$titleHeight, this.$width, p03, flags2);
                return Unit.INSTANCE;
        }
    }
}
