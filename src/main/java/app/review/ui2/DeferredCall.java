/*
 * Packs the arguments of one chip or button call into an object that later replays that call as a
 * Function2 of a Composer and an Integer. Each of the three constructors fixes the variant through
 * its parameter order and the declared type of extra: an Integer for the two chips and a String
 * for the text button. invoke casts extra back to that type and forwards every stored field to the
 * chosen composable.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function2;
import app.mistake.ui2.MistakeFilterKt;
import app.ui.modifier.Modifier;
import app.ui2.CardUiKt;

public final class DeferredCall implements Function2 {
    // selects which chip or button composable is invoked
    public final int variant;
    public final String label;
    public final long color;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Object extra;
    /**
     * changed and defaults are the caller's flag words, kept so invoke can forward them rather
     * than used as display data.
     */
    public final int changed;
    public final int defaults;

    /**
     * Variant 2. extra is declared as a String here, which is what makes the later cast for
     * CardUiKt.TextButton succeed.
     */
    public DeferredCall(String label, Function0 onClick, Modifier modifier, long color, boolean selected, String extra, int changed, int defaults) {
        this.variant = 2;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.color = color;
        this.selected = selected;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 1. extra is an Integer, later passed to MistakeFilterKt.countChip.
     */
    public DeferredCall(String label, long color, boolean selected, Function0 onClick, Modifier modifier, Integer extra, int changed, int defaults) {
        this.variant = 1;
        this.label = label;
        this.color = color;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 0. It stores the same field types as variant 1 but is dispatched to
     * ReviewStatusFilterKt.FilterChip.
     */
    public DeferredCall(String label, boolean selected, Function0 onClick, Modifier modifier, Integer extra, long color, int changed, int defaults) {
        this.variant = 0;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extra = extra;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The stored changed value gets its lowest bit set before changedFlags, so 4
                // becomes 5. defaults is passed unchanged.
                int iChangedFlags = ComposerOps.changedFlags(this.changed | 1);
                // A null extra passes through as null, since casting null to Integer does not
                // throw.
                Integer num = (Integer) this.extra;
                ReviewStatusFilterKt.FilterChip(iChangedFlags, this.defaults, this.color, composer, num, this.label, this.onClick, this.modifier, this.selected);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                MistakeFilterKt.countChip(ComposerOps.changedFlags(this.changed | 1), this.defaults, this.color, composer2, (Integer) this.extra, this.label, this.onClick, this.modifier, this.selected);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iChangedFlags2 = ComposerOps.changedFlags(this.changed | 1);
                CardUiKt.TextButton(this.label, this.onClick, this.modifier, this.color, this.selected, (String) this.extra, composer3, iChangedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
