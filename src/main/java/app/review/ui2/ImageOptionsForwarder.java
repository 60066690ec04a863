/*
 * Captures the six arguments of CardComposables.LibraryWordItem and renders it when invoked with a
 * Composer, so the item can be passed around as a two-argument callback that returns Unit.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import app.study.DictationItemType;
import app.study.LibraryWord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageOptionsForwarder implements Function2 {
    public final int mode;
    public final float weight;
    public final LibraryWord style;
    public final DictationItemType alignment;
    public final boolean enabled;
    public final Function0 onClick;

    public ImageOptionsForwarder(int mode, float weight, LibraryWord style, DictationItemType alignment, boolean enabled, Function0 onClick, int unused) {
        this.mode = mode;
        this.weight = weight;
        this.style = style;
        this.alignment = alignment;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        Composer composer = (Composer) input;
        ((Integer) changed).getClass();
        // The bits come from the fixed constant 3073 through b1.u_2.L rather than from a field, so
        // the changed argument's value does not affect this call.
        int bits = b1.u_2.L(3073);
        CardComposables.LibraryWordItem(mode, weight, this.style, alignment, enabled, onClick, composer, bits);
        return Unit.INSTANCE;
    }
}
