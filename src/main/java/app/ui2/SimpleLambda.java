/*
 * Captures a text, a boolean, a no-argument callback and changed bits. On invoke it passes them
 * with the given composer to one of four small composables chosen by kind, returning
 * Unit.INSTANCE. Kinds 0 to 2 each have a case, and every other kind falls to the default.
 */
package app.ui2;

import app.exam.ui.ExamScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.login.ComposeScreensKt;
import app.mistake.ui2.MistakeComposables;
import app.ui2.CategorySummary;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import base.Unit;

public final class SimpleLambda implements Function2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final Function0 item;
    public final int flags;

    public SimpleLambda(String text,
                        boolean enabled, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
        this.item = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedInt) {
        int type = this.kind;
        Composer comp = (Composer) composer;
        ((Integer)changedInt).intValue();
        switch (type) {
            case 0:
                // Each branch sets bit 0 in the stored flags before updateChangedFlags; for flags
                // 4 that gives 5.
                CategorySummary.summaryChip(this.text, this.enabled, this.item, comp, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                ExamScreensKt.ActionChip(this.text, this.enabled, this.item, comp, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            case 2:
                ComposeScreensKt.LabeledRow(this.text, this.enabled, this.item, comp, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            // Any kind other than 0, 1 or 2.
            default:
                MistakeComposables.SelectableTag(this.text, this.enabled, this.item, comp, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
