/*
 * Defers a call to MistakeComposables2.LabeledSection with two strings and two long values, and
 * replays it when invoked with a Composer and an Integer.
 */
package app.mistake.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SaveItemAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final long start;
    public final long end;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 7 rather than from a stored mask, while flags
        // goes through unchanged as the final argument.
        int changedInstance = ComposerOps.updateChangedFlags(7);
        MistakeComposables2.LabeledSection(this.title, this.subtitle, this.start, this.end, composer, changedInstance, this.flags);
        return Unit.INSTANCE;
    }

    public SaveItemAction(String str, String str2, long j, long j2, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.start = j;
        this.end = j2;
        this.flags = i2;
    }
}
