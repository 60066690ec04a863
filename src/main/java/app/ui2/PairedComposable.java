/*
 * Stores three strings, a click callback, a modifier and two ints. On invoke it passes them with
 * the composer to one of two CardUiKt composables, and both take the arguments in the same order.
 * The constructor that runs fixes the target, because each constructor sets kind itself.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda for the two text-row composables; kind 0 calls TitledSection,
// any other kind calls RevealableTextRow.
public final class PairedComposable implements Function2 {
    public final String label, subtitle, hint;
    public final Function0  onClick;
    public final Modifier  state;
    public final int        flags, changed;
    public final int kind;

    /**
     * Sets kind 0, which calls TitledSection. This parameter list puts the modifier third, while
     * the other constructor takes it last.
     */
    public PairedComposable(String label, String subtitle, Modifier state,
                     String hint, Function0 onClick, int flags, int changed) {
        this.kind = 0;
        this.label = label;
        this.subtitle = subtitle;
        this.state = state;
        this.hint = hint;
        this.onClick = onClick;
        this.flags    = flags;
        this.changed = changed;
    }

    /**
     * Sets kind 1, which reaches the default branch and calls RevealableTextRow.
     */
    public PairedComposable(String label, String subtitle, String hint,
                     Function0 onClick, Modifier state, int flags, int changed) {
        this.kind = 1;
        this.label = label;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onClick = onClick;
        this.state = state;
        this.flags    = flags;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The constructors set only 0 or 1, so the default branch handles kind 1.
        switch (kind) {
            case 0: {
                Composer kn = (Composer) composer;
                // The call must write this.changed because the invoke parameter named changed
                // shadows the field. The stored flags get bit 0 set before the update.
                CardUiKt.TitledSection(ComposerOps.updateChangedFlags(flags | 0x1), this.changed, kn, label, subtitle, hint, onClick, state);
                break;
            }
            default: {
                Composer kn = (Composer) composer;
                CardUiKt.RevealableTextRow(ComposerOps.updateChangedFlags(flags | 0x1), this.changed, kn, label, subtitle, hint, onClick, state);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
