/*
 * Keeps a modifier, a content lambda and an int, and on invoke casts the composer argument and
 * calls one of seven composables picked by kind, returning Unit. Both constructors fill the same
 * fields, so the switch reads them the same way whichever constructor built the object.
 */
package app.ui2;

import app.compose.runtime.ComposableLambda;
import app.richtext.EditorToolbarKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.components.ComponentsKt;
import app.ui.components.PanelKt;
import app.ui.modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for composables taking a modifier and a content lambda;
// kind selects which composable is called again.
public final class DispatchingComposable implements Function2 {
    public final int kind;
    public final Modifier2        state;
    public final ComposableLambda thunk;
    public final int              flags;

    public DispatchingComposable(Modifier2 modifier, ComposableLambda thunk,
                          int flags, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.thunk = thunk;
        this.flags    = flags;
    }

    /**
     * Only the fourth argument becomes flags and the third is not stored, so the order of the ints
     * at the call site decides which value reaches the composable.
     */
    public DispatchingComposable(Modifier2 modifier, ComposableLambda thunk,
                          int unusedFlags, int flags, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.thunk = thunk;
        this.flags    = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer kn = (Composer) composer;
        switch (kind) {
            // Kinds 0 and 1 pass a fixed value, 1 or 49, to updateChangedFlags and hand flags
            // through as a trailing int. The other kinds set bit 0 of flags and pass that to
            // updateChangedFlags.
            case 0: CardUiKt.PaddedLayout(state, thunk, kn, ComposerOps.updateChangedFlags(1), flags); break;
            case 1: EditorToolbarKt.ToolbarSection(state, thunk, kn, ComposerOps.updateChangedFlags(49), flags); break;
            case 2: ComponentsKt.Chip(state, thunk, kn, ComposerOps.updateChangedFlags(flags | 1)); break;
            case 3: ComponentsKt.Card(state, thunk, kn, ComposerOps.updateChangedFlags(flags | 1)); break;
            case 4: PanelKt.Panel(state, thunk, kn, ComposerOps.updateChangedFlags(flags | 1)); break;
            case 5: ComponentsKt.Button(state, thunk, kn, ComposerOps.updateChangedFlags(flags | 1)); break;
            // Reached for any kind outside 0 to 5, negatives included.
            default: ComponentsKt.Label(state, thunk, kn, ComposerOps.updateChangedFlags(flags | 1)); break;
        }
        return Unit.INSTANCE;
    }
}
