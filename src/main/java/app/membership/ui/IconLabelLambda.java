/*
 * Draws one of two labels from a stored string, long and int: mode 0 calls
 * MembershipComponents.Tag, and mode 1 calls ReviewComposables.LabelText.
 */
package app.membership.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.mistake.ui2.ReviewComposables;

import kotlin.jvm.functions.Function2;

import core.Unit;

public final class IconLabelLambda implements Function2 {
    public final int mode;
    public final String tag;
    public final long delay;
    public final int count;

    /**
     * In mode 1, tag, delay and count come from the string, the long and the second int.
     */
    public IconLabelLambda(int i, int i2, long j, String str) {
        this.mode = 1;
        this.tag = str;
        this.delay = j;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here count is merged into the changed flags with its low bit forced on: a count
                // of 4 gives 5, and a count of 5 stays 5.
                MembershipComponents.Tag(ComposerOps.updateChangedFlags(count | 1), delay, composer, tag);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // In mode 1, count is passed as an ordinary argument and the flags value is fixed
                // at 1.
                ReviewComposables.LabelText(ComposerOps.updateChangedFlags(1), count, delay, composer2, tag);
                return Unit.INSTANCE;
        }
    }

    public IconLabelLambda(String str, long j, int i) {
        this.mode = 0;
        this.tag = str;
        this.delay = j;
        this.count = i;
    }
}
