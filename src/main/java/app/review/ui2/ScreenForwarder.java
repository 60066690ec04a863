/*
 * Stores every argument of CardComposables.FormScreen and renders it when invoked as a
 * two-argument callback whose first argument is a Composer, returning Unit. Both switch branches
 * make the same call, so the result does not depend on kind.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import app.exam.MemoryCardStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenForwarder implements Function2 {
    public final int kind;
    public final i5.a0_2 data;
    public final MemoryCardStore viewModel;
    public final String name;
    public final String label;
    public final boolean selected;
    public final String hint;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final s1.q_2 theme;
    /**
     * Bits supplied at construction; invoke sets their lowest bit and passes them through
     * b1.u_2.L, so 0 becomes 1 and 4 becomes 5 before that call.
     */
    public final int changedBits;

    public ScreenForwarder(i5.a0_2 data, MemoryCardStore viewModel, String name, String label, boolean selected, String hint, Function0 onConfirm, Function0 onDismiss, s1.q_2 theme, int changedBits, int kind) {
        this.kind = kind;
        this.data = data;
        this.viewModel = viewModel;
        this.name = name;
        this.label = label;
        this.selected = selected;
        this.hint = hint;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.theme = theme;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) input;
                    ((Integer) changed).getClass();
                    // The changed argument is cast to Integer and getClass is called on it, so a
                    // null there throws, but its value is never read; FormScreen's bits are fixed
                    // when the object is built.
                    int bits = b1.u_2.L(this.changedBits | 1);
                    CardComposables.FormScreen(this.data, this.viewModel, this.name, this.label, this.selected, this.hint, this.onConfirm, this.onDismiss, this.theme, composer, bits);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) input;
                    ((Integer) changed).getClass();
                    int bits = b1.u_2.L(this.changedBits | 1);
                    CardComposables.FormScreen(this.data, this.viewModel, this.name, this.label, this.selected, this.hint, this.onConfirm, this.onDismiss, this.theme, composer, bits);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
