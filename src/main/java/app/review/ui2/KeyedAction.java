/*
 * Wraps a count-and-color label call so it can run later as a Function2 of a Composer and an
 * Integer. The two constructors fix both the variant and the runtime type of content: a String for
 * variant 0 and a Modifier for variant 1. invoke casts content back to that type before calling.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function2;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Modifier;

public final class KeyedAction implements Function2 {
    public final int variant;
    public final int count;
    public final Object content;
    public final long color;
    public final int changed;

    public KeyedAction(int count, long color, Modifier content, int flags, int changed) {
        this.variant = 1;
        this.count = count;
        this.color = color;
        this.content = content;
        this.changed = changed;
    }

    public KeyedAction(int count, int changed, long color, String content) {
        this.variant = 0;
        this.count = count;
        this.content = content;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Variant 0 sets the lowest bit of changed before changedFlags. Variant 1 instead
            // passes changedFlags(1) and forwards changed as a separate trailing argument.
            case 0:
                String str = (String) this.content;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CardComposables.CountLabel(this.count, ComposerOps.changedFlags(this.changed | 1), this.color, composer, str);
                return Unit.INSTANCE;
            default:
                Modifier startPadding = (Modifier) this.content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                StudyPlanScreensKt.showNumberLabel(this.count, this.color, startPadding, composer2, ComposerOps.changedFlags(1), this.changed);
                return Unit.INSTANCE;
        }
    }
}
