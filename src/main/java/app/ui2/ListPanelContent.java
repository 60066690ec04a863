/*
 * Captures the arguments of MathBackdrop.SymbolField so the call can be replayed with a new
 * Composer.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class ListPanelContent implements Function2 {

    public final List items;

    public final long color;

    public final float size;

    public final Modifier2 modifier;

    /**
     * This is the changed bitmask of the original call, and invoke ORs 1 into it. SymbolField is
     * called without a default mask, so none is stored.
     */
    public final int changed;

    public ListPanelContent(List list, long j, float f, Modifier2 modifier2, int i) {
        this.items = list;
        this.color = j;
        this.size = f;
        this.modifier = modifier2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer from the runtime is unboxed, but it is not passed on to SymbolField.
        MathBackdrop.SymbolField(this.items, this.color, this.size, this.modifier, composer, ComposerOps.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
